// Stand-in for a library gesture callback (R8 name): declarations only, no job reaches it.
package i2;

public class f {
}
