package chip;

import accessibility.NodeInfoWrapper;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

/**
 * Exposes the chip and its close icon to accessibility services as separate virtual views, so the
 * icon can be focused and clicked on its own.
 */
public final class ChipAccessibilityHelper extends touch.VirtualViewHelper {

    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip host) {
        super(host);
        this.chip = chip;
    }

    // Virtual view 0 is the chip itself, 1 is the close icon
    @Override
    public final void collectVirtualViews(ArrayList arrayList) {
        // View 0 is always listed; view 1 is added only when the chip reports c(), its drawable
        // exists with closeIconVisible set, and chip.p is non-null.
        arrayList.add(0);
        Rect rect = Chip.E;
        Chip chip = this.chip;
        if (chip.c()) {
            ChipContentDrawable drawable = chip.m;
            if ((drawable != null && drawable.closeIconVisible) && chip.p != null) {
                arrayList.add(1);
            }
        }
    }

    @Override
    public final void populateVirtualViewNode(int virtualViewId, NodeInfoWrapper node) {
        AccessibilityNodeInfo accessibilityNodeInfo = node.info;
        // Any id other than 1 gets an empty description and Chip.E bounds.
        if (virtualViewId != 1) {
            accessibilityNodeInfo.setContentDescription("");
            accessibilityNodeInfo.setBoundsInParent(Chip.E);
            return;
        }
        Chip chip = this.chip;
        CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
        if (closeIconContentDescription != null) {
            accessibilityNodeInfo.setContentDescription(closeIconContentDescription);
        } else {
            CharSequence text = chip.getText();
            // With no close-icon description, the text is built from a string resource with the
            // chip text. Null or empty text is passed as "", and the result is trimmed.
            accessibilityNodeInfo.setContentDescription(chip.getContext().getString(2131886305, TextUtils.isEmpty(text) ? "" : text).trim());
        }
        accessibilityNodeInfo.setBoundsInParent(Chip.a(chip));
        node.addAction(accessibility.NodeAction.CLICK);
        // The close icon stays clickable for accessibility but reports the chip's own enabled
        // state.
        accessibilityNodeInfo.setEnabled(chip.isEnabled());
    }
}
