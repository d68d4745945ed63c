/*
 * Loading dialog with a fixed layout, centred window and animated image. createDialog builds a new
 * instance, stores it in a static field and sets the default message; the animation starts when
 * the window's focus changes, and setMessage can change the text later.
 */
package com.bravivex.osc.homepage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivex.osc.R;

public class SimpleProgressDialog extends Dialog {

    /**
     * Holds the most recent dialog from createDialog; onWindowFocusChanged does nothing until one
     * has been created.
     */
    private static SimpleProgressDialog simpleProgressDialog = null;

    public SimpleProgressDialog(Context context) {
        super(context);
    }

    public SimpleProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 假进度条 创建
     */
    public static SimpleProgressDialog createDialog(Context context) {
        simpleProgressDialog = new SimpleProgressDialog(context,
                R.style.SimpleProgressDialog);
        simpleProgressDialog.setContentView(R.layout.base_simple_progress);
        simpleProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // 提示文字
        TextView tvMsg = (TextView) simpleProgressDialog
                .findViewById(R.base.tvloading);
        if (tvMsg != null) {
            tvMsg.setText("数据获取中...");
        }
        // Consumes every key, back included, so the dialog closes only through dismiss.
        simpleProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                return true;
            }
        });

        return simpleProgressDialog;
    }

    public void onWindowFocusChanged(boolean hasFocus) {// 在这里获得焦点
        if (simpleProgressDialog == null) {
            return;
        }
        // The image's background must be an AnimationDrawable; it is started on every focus
        // change, whether focus is gained or lost.
        ImageView imageView = (ImageView) findViewById(R.base.imgLoading);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView
                .getBackground();
        animationDrawable.start();
    }

    /**
     * 设置标题
     * @param strTitle
     * @return
     */
    public SimpleProgressDialog setTitile(String strTitle) {

        return this;
    }

    /**
     * 设置提示内容
     * 
     * @param strMessage
     * @return
     */
    public SimpleProgressDialog setMessage(String strMessage) {
        // Does nothing when the layout has no message view.
        TextView tvMsg = (TextView) findViewById(R.base.tvloading);

        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

        return this;
    }
}
