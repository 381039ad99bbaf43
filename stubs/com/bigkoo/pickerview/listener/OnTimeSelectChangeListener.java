// Stand-in for Android-PickerView (com.bigkoo.pickerview): hears each change of the time shown in
// the picker's wheels.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
