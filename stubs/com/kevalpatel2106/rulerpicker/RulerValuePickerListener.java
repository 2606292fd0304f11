// Stand-in for RulerValuePicker (com.kevalpatel2106:ruler-picker), which no registry here serves:
// only the members the app calls.
package com.kevalpatel2106.rulerpicker;

public interface RulerValuePickerListener {

    /** The value the ruler settled on. */
    void onValueChange(int selectedValue);

    /** Each value the ruler passes while it is set or dragged. */
    void onIntermediateValueChange(int selectedValue);
}
