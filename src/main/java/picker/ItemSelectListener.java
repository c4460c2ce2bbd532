package picker;

import com.yanzhenjie.wheel.WheelView;

/** A wheel's change listener: told the index of the item now current. */
public interface ItemSelectListener extends WheelView.OnItemSelectedListener {
}
