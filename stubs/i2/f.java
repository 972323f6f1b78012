// Stand-in for a library gesture callback: declarations only, no job reaches it.
package i2;

public class f {
}
