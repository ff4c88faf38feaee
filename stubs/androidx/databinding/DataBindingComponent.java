// Stand-in for the data-binding runtime's DataBindingComponent (androidx.databinding), written from this project's calls.
package androidx.databinding;

public interface DataBindingComponent {
}
