/*
 * Abstract base for app screens built on AppCompatActivity. onCreate fixes a title-less portrait
 * window, registers the screen with ActivityCollector, inflates the subclass layout and binds
 * views with ButterKnife. It then calls initViews, initListener and initData in that order. Shared
 * helpers cover the header title and right-hand button, input checks, StyleableToast messages,
 * starting screens with string extras and one progress dialog; progressView and styleableToast
 * each hold at most one live instance. onDestroy hands the screen to ActivityCollector, closes the
 * keyboard and releases the ButterKnife binding.
 */
package com.base.gaom.baselib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.gaom.baselib.R;
import com.base.gaom.baselib.baseutil.ActivityCollector;
import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.view.ProgressView;
import com.muddzdev.styleabletoastlibrary.StyleableToast;

import java.util.regex.Pattern;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The progress dialog currently held, or null. showProgressDialog1 replaces it and
     * hideProgressDialog1 clears it.
     */
    private ProgressView progressView;
    public Context mContext;
    /**
     * Last standard toast, kept so the next showToastStandard can cancel it before showing a new
     * one.
     */
    StyleableToast styleableToast;
    private Unbinder unbind;
    /**
     * False until the first onResume; after that, every resume goes to onResumeButFirst.
     */
    public boolean isFirst;


    @Override
    public void onResume() {
        super.onResume();
        // The first resume, which follows onCreate, only flips isFirst; later ones, e.g. coming
        // back from another screen, call onResumeButFirst.
        if (!isFirst) {
            isFirst = true;
        } else {
            onResumeButFirst();
        }

    }

    /**
     * Hook for subclasses that need to refresh when the screen is returned to; empty by default.
     */
    public void onResumeButFirst() {

    }

    public boolean isEmpty(CharSequence string) {
        return string == null || string.length() == 0;
    }

    public boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() != 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content; Android throws
        // otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // getStackSize reads ActivityCollector.activityStack, so this registration is what makes
        // the screen count there.
        ActivityCollector.addActivity(this);
        mContext = this;

        this.setContentView(getLayoutId());
        // Binding must follow setContentView so the annotated views exist; the Unbinder is kept
        // for onDestroy.
        unbind = ButterKnife.bind(this);
        // Subclass hooks run after binding, so views are available in all three.
        initViews();
        initListener();
        initData();
    }

    public static boolean checkPhoneNum(String phone) {
        return true;
    }


    public static boolean checkPw(String pw) {
        // Accepts 6 to 18 ASCII letters and digits with at least one of each, because the two
        // lookaheads reject all-digit and all-letter input. For example, "abc123" passes, "123456"
        // and "abcdef" fail, and "ab1" fails on length; a null pw throws from the matcher.
        Pattern pm = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$");
        boolean flag = pm.matcher(pw).find();
        if (!flag) {
            return false;
        }
        // The length check matches the pattern's 6..18 range.
        return pw.length() > 5 && pw.length() <= 18;
    }



    public void L(Object key, Object value) {
    }

    public void L(Object value) {
    }

    protected abstract int getLayoutId();

    @Override
    public void setContentView(int id) {
        super.setContentView(id);
    }


    protected abstract void initData();

    protected abstract void initViews();

    protected abstract void initListener();

    public void onBack(View v) {
        finish();
    }


    public void setTitle(String title) {
        // Works only when the current layout has a head_title view; a null title falls back to the
        // activity's own title.
        TextView titleTextView = (TextView) this.findViewById(R.id.head_title);
        if (null != titleTextView) {
            titleTextView.setText(title == null ? getTitle() : title);
        }
    }

    @Override
    public void setTitle(int ressourId) {
        TextView titleTextView = (TextView) this.findViewById(R.id.head_title);
        if (null != titleTextView) {
            // A resource id of 0 is treated as no resource and falls back to getTitle().
            titleTextView.setText(ressourId == 0 ? getTitle() : getString(ressourId));
        }
    }

    public View setRightText(String title, View.OnClickListener onClickListener) {
        // Shows the header's image_sure_tv view and wires its click; returns that view, or null
        // when the layout lacks it.
        TextView titleTextView = (TextView) this.findViewById(R.id.image_sure_tv);
        if (null != titleTextView) {
            titleTextView.setText(title);
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setOnClickListener(onClickListener);
        }
        return titleTextView;
    }

    public View setRightText(int title, View.OnClickListener onClickListener) {
        TextView titleTextView = (TextView) this.findViewById(R.id.image_sure_tv);
        if (null != titleTextView) {
            titleTextView.setText(title == 0 ? getTitle() : getString(title));
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setOnClickListener(onClickListener);
        }
        return titleTextView;
    }


    public void setRightImg(int resId, View.OnClickListener onClickListener) {
        // Does nothing when the layout has no image_sure view.
        ImageView linearLayout = (ImageView) this.findViewById(R.id.image_sure);
        if (null != linearLayout) {

            linearLayout.setImageResource(resId);
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setOnClickListener(onClickListener);

        }
    }

    public boolean passwordIsLegal(EditText passwordEditText) {
        // Checks length only, 6 to 12 characters inclusive, with no character-class rules, so it
        // accepts inputs checkPw rejects and the reverse.
        int length = passwordEditText.getText().toString().length();
        if (length < 6)
            return false;
        if (length > 12)
            return false;
        return true;
    }


    public boolean emailsLegal(Editable userEmails) {
        boolean emailsLegal = true;
        char[] cs = userEmails.toString().toCharArray();
        int at = getIndexFromArrays(cs, '@');// 查看用户输入的字符中是否包含@字符
        if (at != -1) {
            if (at != 0) {// 判断@字符串是否在用户输入的字符中的第一个
                int ws = userEmails.toString().lastIndexOf('.'); // 查看用户输入的字符中是否包含.字符
                if (ws != -1) {
                    if (ws == cs.length - 1) { // 判断.字符串是否在用户输入的字符串中的最后一个
                        emailsLegal = false;
                    } else {
                        if (at + 1 >= ws) {
                            emailsLegal = false;
                        }
                    }
                } else {
                    emailsLegal = false;
                }
            } else {
                emailsLegal = false;
            }
        } else {
            emailsLegal = false;
        }
        return emailsLegal;
    }

    /**
     * Linear scan returning the index of the first c, or -1 when it is absent or the array is
     * empty.
     */
    public int getIndexFromArrays(char[] cs, char c) {
        if (cs.length == 0) {
            return -1;
        } else {
            for (int i = 0; i < cs.length; i++) {
                if (cs[i] == c) {
                    return i;
                }
            }
            return -1;
        }
    }

    public void dismissDialog() {
        hideProgressDialog1();
    }

    public void showToast(String toast) {
        // Null or empty text shows nothing; showToastShort does the same and uses the same
        // standard style.
        if (TextUtils.isEmpty(toast)) {
            return;
        }
        showToastStandard(toast);
    }

    public void showToastShort(String toast) {
        if (TextUtils.isEmpty(toast)) {
            return;
        }
        showToastStandard(toast);

    }

    public void showToastStandard(String toast) {
        // Cancelling first means a new message replaces the one still showing instead of waiting
        // behind it.
        if (styleableToast != null) {
            styleableToast.cancel();
        }
        styleableToast = StyleableToast.makeText(this, toast, R.style.toast_standard);
        styleableToast.show();

    }

    public void showToastError(String toast) {

        // Error and success toasts are not stored, so showToastStandard cannot cancel them.
        StyleableToast.makeText(this, toast, R.style.toast_error).show();

    }

    public void showToastSuccess(String toast) {

        StyleableToast.makeText(this, toast, R.style.toast_success).show();

    }

    protected void readyGo(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        // Finishing right after starting the next screen means Back does not return here.
        this.finish();
    }

    public void readyGoWithValue(Class<? extends Activity> activity, String name, String value) {
        Intent intent = new Intent();
        intent.putExtra(name, value);
        intent.setClass(this, activity);
        startActivity(intent);

    }

    public void callBackError(String result) {

    }

    public Object callBackSuccess(Object result, String json) {
        return null;
    }

    public void readyGoWithValue2(Class<? extends Activity> activity, String valueA, String valueB) {
        Intent intent = new Intent();
        // Extras always use the fixed keys "a", "b" and "c".
        intent.putExtra("a", valueA);
        intent.putExtra("b", valueB);
        intent.setClass(this, activity);
        startActivity(intent);

    }

    public void readyGoWithValue3(Class<? extends Activity> activity, String valueA, String valueB, String valueC) {
        Intent intent = new Intent();
        intent.putExtra("a", valueA);
        intent.putExtra("b", valueB);
        intent.putExtra("c", valueC);


        intent.setClass(this, activity);
        startActivity(intent);

    }

    protected void finishAll() {
        ActivityCollector.finishAll();
    }


    protected void finishOtherButMain(String pakage) {
        ActivityCollector.finishOtherButMain(pakage);
    }

    public void finishActivity(Class<?> cls) {
        ActivityCollector.finishActivity(cls);
    }

    public int getStackSize() {
        // Reads ActivityCollector's shared stack directly.
        return ActivityCollector.activityStack.size();
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.finishActivity(this);
        // Failures while closing the keyboard are swallowed so teardown always reaches
        // super.onDestroy and the unbind.
        try {
            KeyBoardUtils.closeKeybord(this);
        } catch (Exception e) {

        }

        super.onDestroy();
        // Null only if onCreate never reached ButterKnife.bind.
        if (unbind != null)
            unbind.unbind();
    }

    public void showProgressDialog1() {
        showProgressDialog1(R.string.loading_msg);
    }

    public void showProgressDialog1UpImg() {
        showProgressDialog1(R.string.up_loading_msg);
    }

    public void showProgressDialog1(int resId) {
        // Any earlier dialog is hidden first, so one ProgressView at most is held.
        if (progressView != null) {
            hideProgressDialog1();
        }
        // Errors are swallowed: if the constructor throws, progressView stays null; if show()
        // throws, it stays set.
        try {
            progressView = new ProgressView(this,
                    getResources().getString(resId));
            progressView.show();

        } catch (Exception e) {

        }
    }

    public void hideProgressDialog1() {
        if (progressView != null) {
            // Dismisses only when isIsrun() reports true, but clears the field either way so the
            // next call builds a new dialog.
            if (progressView.isIsrun())
                try {
                    progressView.dismiss();
                } catch (Exception e) {

                }

            progressView = null;
        }
    }


}
