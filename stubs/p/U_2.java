// Stand-in for a Camera2 flash control: declarations only, no job reaches it.
package p;

public class U_2 {
    public Object c;
}
