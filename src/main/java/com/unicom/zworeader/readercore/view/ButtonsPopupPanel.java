/*
 * Base for popup panels that show a row of action buttons. Subclasses add icon or text buttons to
 * the buttons list, then call layoutButtons to place them in window. A click runs the button's
 * action through Application; for a close button it also saves the cursor and hides the active
 * popup. update enables or disables each button according to whether its action is currently
 * enabled. clearButtons empties both the window and the list, so buttons must be added and laid
 * out again afterwards.
 */
package com.unicom.zworeader.readercore.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;

import java.util.ArrayList;

import unnamed.BasePopupPanel;
import unnamed.DensityUtil;

public abstract class ButtonsPopupPanel extends BasePopupPanel
    implements android.view.View.OnClickListener
{
    /**
     * A TextView that carries the action id to run and whether clicking it closes the panel.
     */
    public class ActionButton extends TextView
    {

        public final String ActionId;
        public final boolean IsCloseButton;
        private final ButtonsPopupPanel panel;

        ActionButton(ButtonsPopupPanel buttonspopuppanel, Context context, String s, boolean flag)
        {
        	super(context);
            panel = buttonspopuppanel;
            ActionId = s;
            IsCloseButton = flag;
        }
    }


    public ButtonsPopupPanel(ZWoReaderApp zworeaderapp)
    {
    	super(zworeaderapp);
        buttons = new ArrayList<ActionButton>();
    }

    protected void addIconButton(String s, boolean flag, int i)
    {
        // An icon button gets its drawable as background and no text, so layoutButtons adds it
        // without replacing that background.
        ActionButton actionbutton = new ActionButton(this, window.getContext(), s, flag);
        actionbutton.setBackgroundResource(i);
        actionbutton.setOnClickListener(this);
        buttons.add(actionbutton);
    }

    protected void addTextButton(String s, boolean flag, String s1)
    {
        ActionButton actionbutton = new ActionButton(this, window.getContext(), s, flag);
        actionbutton.setText(s1);
        actionbutton.setGravity(17);
        actionbutton.setTextColor(-1);
        actionbutton.setTextSize(16F);
        // Sizes are given in dp and converted to pixels: 32 high by 64 wide.
        actionbutton.setHeight(DensityUtil.dip2px(window.getContext(), 32F));
        actionbutton.setWidth(DensityUtil.dip2px(window.getContext(), 64F));
        actionbutton.setOnClickListener(this);
        buttons.add(actionbutton);
    }

    protected void clearButtons()
    {
        window.removeAllViews();
        buttons.clear();
    }

    @Override
    public void onClick(View view)
    {
        // The cast holds because only the add methods register this panel as a click listener, and
        // they do so only on ActionButtons.
        ActionButton actionbutton = (ActionButton)view;
        Application.runAction(actionbutton.ActionId);
        if(actionbutton.IsCloseButton)
        {
            // The cursor is saved before it is cleared and before the popup is hidden.
            saveCursor();
            cursor = null;
            Application.hideActivePopup();
        }
    }

    protected void layoutButtons()
    {
        window.removeAllViews();
        int i = buttons.size();
        // A single button always gets the full-width background, even when it is an icon button.
        if(i == 1)
        {
            ActionButton actionbutton1 = buttons.get(0);
            actionbutton1.setBackgroundResource(R.drawable.btn_read_full);
            window.addView(actionbutton1);
            return;
        }
        for(int j = 0; j < i; j++)
        {
            ActionButton actionbutton = buttons.get(j);
            // Text-less buttons keep their own background and get no divider after them.
            if(TextUtils.isEmpty(actionbutton.getText()))
            {
                window.addView(actionbutton);
            } else
            if(j == 0)
            {
                // For text buttons, the position picks the background. For example, three text
                // buttons are laid out as left, divider, middle, divider, right.
                actionbutton.setBackgroundResource(R.drawable.btn_read_left);
                window.addView(actionbutton);
                addDivider();
            } else
            if(j == i - 1)
            {
                // The last text button gets no divider, so dividers appear only between buttons.
                actionbutton.setBackgroundResource(R.drawable.btn_read_right);
                window.addView(actionbutton);
            } else
            {
                actionbutton.setBackgroundResource(R.drawable.btn_read_middle);
                window.addView(actionbutton);
                addDivider();
            }
        }

    }

    @Override
    protected void update()
    {
        for(ActionButton actionbutton : buttons)
            actionbutton.setEnabled(Application.isActionEnabled(actionbutton.ActionId));

    }

    private void addDivider()
    {
        // Builds a divider that is 1 pixel wide and 30 dp tall.
        TextView textview = new TextView(window.getContext());
        textview.setGravity(17);
        textview.setHeight(DensityUtil.dip2px(window.getContext(), 30F));
        textview.setWidth(1);
        textview.setBackgroundColor(-7829368);
        window.addView(textview);
    }

    private final ArrayList<ActionButton> buttons;

}
