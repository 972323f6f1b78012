// Stand-in for Gson's ObjectConstructor: declarations only, no job reaches it.
package app.dispatch;

public interface InstanceFactory {
    Object createInstance();
}
