// Stand-in for the attribution engine's data migration hook, written from this project's calls.
package core;

public interface DataMigration {
}
