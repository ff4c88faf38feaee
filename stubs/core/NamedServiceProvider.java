// Stand-in for the attribution engine's named service provider, written from this project's calls.
package core;

import service.ServiceProvider;

/** 给服务提供者带上名字 */
public class NamedServiceProvider implements ServiceProvider {
    public final ServiceProvider provider;
    public final String name;

    public NamedServiceProvider(ServiceProvider provider, String name) {
        this.provider = provider;
        this.name = name;
    }
}
