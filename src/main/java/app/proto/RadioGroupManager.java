/*
 * Gives single-choice behaviour to RadioButtons that are not inside one RadioGroup. Every added
 * button shares one check listener. When a button is checked, the previous one, found by the view
 * id in checkedId, is unchecked, and the OnSelectionListener receives the new id. The updating
 * flag makes the listener ignore check changes that the manager causes itself.
 */
package app.proto;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟RadioGroup
 */
public class RadioGroupManager {

    private String groupId;
    /**
     * -1 means no button is checked.
     */
    private int checkedId = -1;
    private List<RadioButton> buttons;
    private CompoundButton.OnCheckedChangeListener checkListener;

    public RadioGroupManager(String groupId) {
        this.groupId = groupId;
        checkListener = new CheckChangeListener();
    }

    public String getGroupId() {
        return groupId;
    }

    public void addButton(RadioButton button) {
        if (button == null) {
            return;
        }
        if (buttons == null) {
            buttons = new ArrayList<>();
        }
        // Buttons are looked up by id, so a button without one is given a generated id.
        if (button.getId() == View.NO_ID) {
            button.setId(View.generateViewId());
        }
        button.setOnCheckedChangeListener(checkListener);
        // 单选框已选中
        if (button.isChecked()) {
            updating = true;
            // 已经有选中的单选框了,将其重置
            if (checkedId != -1) {
                setButtonChecked(checkedId, false);
            }
            updating = false;
            // Adding a button that is already checked makes it the selection and notifies the
            // selection listener.
            setCheckedId(button.getId());
        }
        buttons.add(button);
    }

    private void setButtonChecked(int id, boolean isChecked) {
        RadioButton button = findButtonById(id);
        if (button != null) {
            button.setChecked(isChecked);
        }
    }

    private RadioButton findButtonById(int id) {
        if (buttons != null) {
            for (int i = 0; i < buttons.size(); i++) {
                RadioButton button = buttons.get(i);
                if (button != null && button.getId() == id) {
                    return button;
                }
            }
        }
        return null;
    }

    private void setCheckedId(int id) {
        this.checkedId = id;
        if (listener != null) {
            listener.onSelected(this, checkedId);
        }
    }

    /**
     * Set around programmatic setChecked calls so the listener returns early for them instead of
     * treating them as new choices.
     */
    private boolean updating = false;

    class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Logger.d("onCheckedChanged group radioGroupId = " + groupId + " isChecked = " + isChecked);
            if (updating) {
                return;
            }
            // Unchecking the selected button clears checkedId without notifying the selection
            // listener.
            if (!isChecked) {
                if (buttonView.getId() == checkedId) {
                    checkedId = -1;
                }
                return;
            }
            // Example: button 5 is checked and 7 gets checked. Unchecking 5 below fires this
            // listener again, which returns at the updating test; then checkedId becomes 7 and
            // onSelected receives 7.
            updating = true;
            if (checkedId != -1) {
                setButtonChecked(checkedId, false);
            }
            updating = false;
            // Uses the button that fired the event, which has just been checked.
            setCheckedId(buttonView.getId());
        }
    }


    private OnSelectionListener listener;

    public void setOnSelectionListener(OnSelectionListener l) {
        this.listener = l;
    }

    public interface OnSelectionListener {

        void onSelected(RadioGroupManager manager, int checkedId);
    }
}
