// Stand-in for Material TextInputLayout's end-icon action delegate: declaration only.
package textfield;

public class IconActionDelegate {
    public void performIconAction() {
    }
}
