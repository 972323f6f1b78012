// Stand-in for a Camera2 flash control (R8 name): declarations only, no job reaches it.
package p;

public class U_2 {
    public Object c;
}
