// Stand-in for an R8-merged Camera2 callback (R8 name): declarations only, no job reaches it.
package p;

public class j_2 {
    public j_2(int kind) {
    }
}
