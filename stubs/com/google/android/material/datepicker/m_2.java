// Stand-in for Material's date picker: declaration only, no job reaches it.
package com.google.android.material.datepicker;

public class m_2 {
    public void C() {
    }
}
