/*
 * Provides a reply input field that keeps inserted tokens, such as an @mention or a rule-wrapped
 * tag, whole while the user types. insertSpecialStr writes a colored token and a backspace
 * separator at the caret and records its model in insertModelList, the state every other method
 * reads. The caret and delete handling keep the caret out of a token and make backspace select a
 * whole token before deleting it. A text watcher drops records whose token text has vanished. On
 * send, getRichContent, getRichInsertList and getRichContentTxt turn the text and records into
 * plain text, model copies, or text with each token replaced by {{id}}.
 */
package com.lanvevio.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.entity.AtStringBean;
import com.lanvevio.entity.InsertModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReplyEditor extends AppCompatEditText {

    private static final String TAG = "RichEditor";
    /**
     * Static so ParseIconResId works without an instance. Each constructor overwrites it, and it
     * holds the application context rather than the one passed in, so no Activity is kept by a
     * static field.
     */
    private static Context mContext;

    /**
     * The two-argument constructor turns this into a LengthFilter, and insertIcon checks against
     * it. setEditTextMaxLength changes only this field and does not rebuild the filter.
     */
    private int maxLength = 2000;// 限制最大字符，此参数可设置
    /**
     * Set to 20 dp in pixels by the two-argument constructor; the one-argument constructor leaves
     * it 0.
     */
    private int size;// 设置表情图片大小

    /**
     * One record per inserted token, in insertion order, each holding the full token text as it
     * appears in the editor, rule characters included.
     */
    private final List<InsertModel> insertModelList = new ArrayList<>();

    /**
     * Used when the editor is built in code: listeners are installed, but no length filter is set
     * and size stays 0.
     */
    public ReplyEditor(Context context) {
        super(context);
        mContext = context.getApplicationContext();
        initView();
    }


    public ReplyEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context.getApplicationContext();
        // In a layout editor preview construction stops here, so neither the filter nor the
        // listeners are installed.
        if (isInEditMode()) {
            return;
        }
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        size = dip2px(context, 20);
        initView();
    }

    /**
     * Drops the key's first and last characters, so "[smile]" becomes "smile", then looks up a
     * drawable of that name. getIdentifier returns 0 when none exists. The key needs at least two
     * characters, and mContext is the application context of the most recently constructed editor.
     */
    public static int ParseIconResId(String key) {
        String resName = key.substring(1, key.length() - 1);
        return mContext.getResources().getIdentifier(resName, "drawable",
                mContext.getPackageName());
    }


    /**
     * Inserts iconText as plain text at the caret and moves the caret past it: a 7-character
     * "[smile]" inserted at 4 leaves the caret at 11. An insert that would pass maxLength is
     * refused whole rather than cut short.
     */
    public void insertIcon(final String iconText) {
        if (getText().toString().length() + iconText.length() > maxLength) {
            return;
        }

        // getSelectionStart gives -1 when there is no caret, so the insert falls back to the start
        // of the text.
        int start = Math.max(getSelectionStart(), 0);
        // 插入表情
        SpannableString spanStr = new SpannableString(iconText);

        SpannableStringBuilder spanStrB = new SpannableStringBuilder(getText());
        spanStrB.insert(start, spanStr);
        // setText replaces the whole content, which fires the text watcher and prunes stale
        // records.
        setText(spanStrB);
        setSelection(start + spanStr.length());
    }

    private void initView() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the setText calls of the insert methods, so a
                // record is dropped as soon as its token text disappears.
                resolveDeleteSpecialStr();
            }
        });

        // 如果用户触发的是删除键，则考虑进行整串删除
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of the delete key is handled; the key-up and all other keys
                // fall through to default handling.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    int selectionStart = getSelectionStart();
                    int selectionEnd = getSelectionEnd();

                    // Records whose token equals the selection exactly are removed here. A
                    // selection that covers a token plus other text leaves its record for the text
                    // watcher to drop.
                    if (selectionStart != selectionEnd) {
                        // 当前选中了一串字符，你可以选择在这里清理一些数据，比如表情、@
                        String substring = getText().toString().substring(selectionStart, selectionEnd);
                        // 遍历InsetModelList,如果存在，则移除
                        for (int i = 0; i < insertModelList.size(); i++) {
                            InsertModel insertModel = insertModelList.get(i);
                            if (substring.equals(insertModel.getInsertContent())) {
                                insertModelList.remove(insertModel);
                            }
                        }

                        // 让系统自动处理删除
                        return false;
                    }

                    Editable text = getText();
                    int index = 0;
                    for (int i = 0; i < insertModelList.size(); i++) {
                        InsertModel insertModel = insertModelList.get(i);
                        String insertContent = insertModel.getInsertContent();
                        index = getText().toString().indexOf(insertContent, index);

                        // index此时表示插入内容的首字符位置，curPosition表示光标的当前位置
                        if (index != -1 && selectionStart != 0 && (selectionStart > index && selectionStart <= (index + insertContent.length()))) {
                            // 选中@区域
                            setSelection(index, index + insertContent.length());

                            //consume backspace
                            return true;
                        }

                        // 累加
                        index = index + insertContent.length();
                    }

                }
                return false;
            }
        });
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // Field initializers run only after the superclass constructor returns, so if that
        // constructor calls this override, the list is still null.
        if (insertModelList == null || insertModelList.size() == 0) {
            return;
        }

        for (int i = 0; i < insertModelList.size(); i++) {
            String insertContent = insertModelList.get(i).getInsertContent();
            int index = getText().toString().indexOf(insertContent);
            int endIndex = index + insertContent.length();
            if (index != -1 && selStart > index && selStart <= endIndex) {
                setSelection(endIndex);
            }
        }

    }

    public void insertSpecialStr(InsertModel insertModel) {
        if (insertModel == null) {
            return;
        }

        // @不能插相同的
        for (InsertModel model : insertModelList) {
            // Stored contents are full tokens, so every rule character is stripped before
            // comparing with the bare name: "@Tom" compares as "Tom". The same name under the same
            // rule stops the insert.
            String oldInsertStr = model.getInsertContent().replace(model.getInsertRule(), "");
            if (oldInsertStr.equals(insertModel.getInsertContent()) && model.getInsertRule().equals(insertModel.getInsertRule())) {
                return;
            }
        }


        String insertRule = insertModel.getInsertRule();
        String insertContent = insertModel.getInsertContent();
        String insertColor = insertModel.getInsertColor();
        if (TextUtils.isEmpty(insertRule) || TextUtils.isEmpty(insertContent)) {
            return;
        }

        String sendContent;
        if (insertRule.equals("@")) {
            sendContent = insertRule + insertContent;
        } else {
            sendContent = insertRule + insertContent + insertRule;

        }
        // 发送给后台的完整内容
        insertModel.setInsertContent(sendContent);

        // 缓存插入记录信息
        insertModelList.add(insertModel);

        // 光标的当前位置
        int startPosition = getSelectionStart();

        Editable editable = getText();
        SpannableStringBuilder builder = new SpannableStringBuilder(editable);

        // 颜色变化字符
        Spanned sp = Html.fromHtml(String.format("<font color='%s'>%s</font>", insertColor, Html.escapeHtml(sendContent)));
        builder.insert(startPosition, sp);

        // 后面多加一个空字符，当后用户退一格时，就不会把插入的字符全删除
        builder.insert(startPosition + sp.length(), "\b");
        // 为EditText设置内容
        setText(builder);

        // 设置光标到插入的@之后
        setSelection(Math.min(startPosition + sp.length() + 1, getText().length()));
    }

    public String getRichContent() {
        String noSpaceContent = getText().toString().replaceAll("\b", "");
        if (insertModelList != null && insertModelList.size() > 0) {
            for (int i = 0; i < insertModelList.size(); i++) {
                String deleteStr = insertModelList.get(i).getInsertContent();
                noSpaceContent = noSpaceContent.replace(deleteStr, "");
            }
        }

        return noSpaceContent.trim();
    }

    /**
     * Returns new objects, so callers can change them without touching the records. Each copy
     * keeps the rule, id and color, with the rule stripped from the content: "#topic#" becomes
     * "topic".
     */
    public List<InsertModel> getRichInsertList() {
        List<InsertModel> list = new ArrayList<>();
        if (insertModelList != null && insertModelList.size() > 0) {
            for (int i = 0; i < insertModelList.size(); i++) {
                InsertModel insertModel = insertModelList.get(i);

                InsertModel newInsertModel = new InsertModel(insertModel.getInsertRule(),
                        insertModel.getInsertContent().replace(insertModel.getInsertRule(), ""),
                        insertModel.getInsertId(), insertModel.getInsertColor());
                list.add(newInsertModel);
            }
        }

        return list;
    }

    // 删除无效的特殊字符插入记录缓存
    private void resolveDeleteSpecialStr() {
        String noSpaceContent = getText().toString();

        // An empty text holds no token, so every record goes at once.
        if (TextUtils.isEmpty(noSpaceContent)) {
            insertModelList.clear();
            return;
        }

        // Walking from the end keeps removals from shifting records that are still to be checked.
        for (int i = insertModelList.size() - 1; i >= 0; i--) {
            InsertModel model = insertModelList.get(i);
            int pos = noSpaceContent.indexOf(model.getInsertContent());
            if (pos == -1) {
                // 不存在
                insertModelList.remove(model);
            }
        }


    }

    public String getRichContentTxt() {
        String noSpaceContent = getText().toString().replaceAll("\b", "");
        if (insertModelList.size() > 0) {
            List<Integer> mPostionList = new ArrayList<>();
            List<AtStringBean> mTextList = new ArrayList<>();
            List<InsertModel> mInsertModels = new ArrayList<>();

            //存入下标的数据、
            SpannableString ss = new SpannableString(noSpaceContent);

            for (InsertModel model : insertModelList) {
                String content = ss+"";
                // The position is also written into the stored record through setIndex.
                int position = getIndex(content, model.getInsertContent());
                mPostionList.add(position);
                model.setIndex(position);
                mInsertModels.add(model);
                LogUtils.e("================@信息", position,position+model.getInsertContent().length() );
            }

            // 对数据进行排序  从小到大
            Collections.sort(mInsertModels, new Comparator<InsertModel>() {
                @Override
                public int compare(InsertModel o1, InsertModel o2) {
                    int one = o1.getIndex();
                    int two = o2.getIndex();
                    if (two < one)
                        return 1;
                    if (two == one)
                        return 0;
                    return -1;
                }
            });
            if (mInsertModels.size() > 0){
                Collections.sort(mPostionList);
            }else {
                mInsertModels.clear();
                mInsertModels.addAll(insertModelList);
            }

            LogUtils.e("=================长度", noSpaceContent.length(),mPostionList.size(),mInsertModels.size() );

            // 创建拼接数据  判断文章中是否有@内容
            if (mPostionList.size() == 1) {
                if (mPostionList.get(0) == 0) {
                    AtStringBean atStringBean = new AtStringBean();
                    atStringBean.setPositon(1);
                    atStringBean.setString(noSpaceContent.substring(mPostionList.get(0) + mInsertModels.get(0).getInsertContent().length()));
                    mTextList.add(atStringBean);
                } else {
                    AtStringBean atStringBean = new AtStringBean();
                    atStringBean.setPositon(0);
                    atStringBean.setString(noSpaceContent.substring(0, mPostionList.get(0)));
                    mTextList.add(atStringBean);
                    if (mPostionList.get(0) + mInsertModels.get(0).getInsertContent().length() < noSpaceContent.length()) {
                        AtStringBean atStringBean1 = new AtStringBean();
                        atStringBean1.setPositon(1);
                        atStringBean1.setString(noSpaceContent.substring(mPostionList.get(0) + mInsertModels.get(0).getInsertContent().length()));
                        mTextList.add(atStringBean1);
                    }
                }

            } else if (mPostionList.size() == 2) {
                for (int i = 0; i < mPostionList.size(); i++) {
                    if (i == 0) {
                        if (mPostionList.get(0) > 0) {
                            AtStringBean atStringBean = new AtStringBean();
                            atStringBean.setPositon(0);
                            atStringBean.setString(noSpaceContent.substring(0, mPostionList.get(i)));
                            mTextList.add(atStringBean);
                        } else {
                            AtStringBean atStringBean = new AtStringBean();
                            atStringBean.setPositon(1);
                            atStringBean.setString(noSpaceContent.substring(mPostionList.get(0) + mInsertModels.get(0).getInsertContent().length(), mPostionList.get(i + 1)));
                            mTextList.add(atStringBean);
                        }
                    } else if (i == 1) {
                        // The text between the tokens goes before the second one; with the first
                        // token at the start it is already the run after the first one.
                        if (mPostionList.get(0) > 0) {
                            AtStringBean atStringBean = new AtStringBean();
                            atStringBean.setPositon(0);
                            atStringBean.setString(noSpaceContent.substring(mPostionList.get(i - 1) + mInsertModels.get(i - 1).getInsertContent().length(), mPostionList.get(i)));
                            mTextList.add(atStringBean);
                        }
                        if (mPostionList.get(i) + mInsertModels.get(i).getInsertContent().length() < noSpaceContent.length()) {
                            AtStringBean atStringBean1 = new AtStringBean();
                            atStringBean1.setPositon(1);
                            atStringBean1.setString(noSpaceContent.substring(mPostionList.get(i) + mInsertModels.get(i).getInsertContent().length()));
                            mTextList.add(atStringBean1);
                        }
                    }
                }
            } else if (mPostionList.size() > 2) {
                for (int i = 0; i < mPostionList.size(); i++) {
                    if (i == 0) {
                        if (mPostionList.get(0) > 0) {
                            AtStringBean atStringBean = new AtStringBean();
                            atStringBean.setPositon(0);
                            atStringBean.setString(noSpaceContent.substring(0, mPostionList.get(0)));
                            mTextList.add(atStringBean);
                        }
                    } else if (i > 0 && i == mPostionList.size() - 1) {
                        AtStringBean atStringBean = new AtStringBean();
                        atStringBean.setPositon(mPostionList.get(0) > 0 ? 0 : 1);
                        atStringBean.setString(noSpaceContent.substring(mPostionList.get(i - 1) + mInsertModels.get(i - 1).getInsertContent().length(), mPostionList.get(i)));
                        mTextList.add(atStringBean);
                        if (mPostionList.get(i) + mInsertModels.get(i).getInsertContent().length() < noSpaceContent.length()) {
                            AtStringBean atStringBean1 = new AtStringBean();
                            atStringBean1.setPositon(1);
                            atStringBean1.setString(noSpaceContent.substring(mPostionList.get(i) + mInsertModels.get(i).getInsertContent().length()));
                            mTextList.add(atStringBean1);
                        }
                    } else {
                        AtStringBean atStringBean = new AtStringBean();
                        atStringBean.setPositon(mPostionList.get(0) > 0 ? 0 : 1);
                        atStringBean.setString(noSpaceContent.substring(mPostionList.get(i - 1) + mInsertModels.get(i - 1).getInsertContent().length(), mPostionList.get(i)));
                        mTextList.add(atStringBean);
                    }
                }

            }

            LogUtils.e("================@信息",mTextList.size(),mInsertModels.size());
            // 创建 @ 和文章拼接数据
            StringBuffer mAddEiwpSpaceStr = new StringBuffer();
            int textSize = mTextList.size();
            int listSize = mInsertModels.size();
            // 判断  mTextList.size()  和 mInsertModels.size()  如是数量相等返回数据结果
            if (textSize == listSize) {
                for (int k = 0; k < mTextList.size(); k++) {
                    if (mTextList.get(k).getPositon() == 1) {
                        mAddEiwpSpaceStr.append("{{" + mInsertModels.get(k).getInsertId() + "}}");
                        mAddEiwpSpaceStr.append(mTextList.get(k).getString());
                    } else {
                        mAddEiwpSpaceStr.append(mTextList.get(k).getString());
                        mAddEiwpSpaceStr.append("{{" + mInsertModels.get(k).getInsertId() + "}}");
                    }
                }
                //textSize小于 mInsertModels.size()
            } else if (textSize < listSize) {
                for (int k = 0; k < listSize; k++) {
                    if (textSize > 0 && textSize > k) {
                        if (mTextList.get(k).getPositon() == 1) {
                            mAddEiwpSpaceStr.append("{{" + mInsertModels.get(k).getInsertId() + "}}");
                            mAddEiwpSpaceStr.append(mTextList.get(k).getString());
                        } else {
                            mAddEiwpSpaceStr.append(mTextList.get(k).getString());
                            mAddEiwpSpaceStr.append("{{" + mInsertModels.get(k).getInsertId() + "}}");
                        }
                    } else {
                        mAddEiwpSpaceStr.append("{{" + mInsertModels.get(k).getInsertId() + "}}");
                    }
                }
                //textSize大于 mInsertModels.size()
            } else if (textSize > listSize) {
                for (int k = 0; k < mTextList.size(); k++) {
                    if (mTextList.get(k).getPositon() == 1) {
                        if (listSize > 0) {
                            if (listSize > k) {
                                mAddEiwpSpaceStr.append("{{" + mInsertModels.get(k).getInsertId() + "}}");
                            }
                        }
                        mAddEiwpSpaceStr.append(mTextList.get(k).getString());
                    } else {
                        mAddEiwpSpaceStr.append(mTextList.get(k).getString());
                        if (listSize > 0) {
                            if (listSize > k) {
                                mAddEiwpSpaceStr.append("{{" + mInsertModels.get(k).getInsertId() + "}}");
                            }
                        }
                    }
                }

            }
            LogUtils.e("============数据",mAddEiwpSpaceStr.toString());

            noSpaceContent = mAddEiwpSpaceStr.toString();

        }

        return noSpaceContent;
    }

    public int getIndex(String content, String index) {
        int pos = 0;
        if (content.indexOf(index) != -1)
            pos = content.substring(0, content.indexOf(index) + index.length()).length() - index.length();
        return pos;
    }

    /**
     * When true, onTouchEvent asks the parent chain not to intercept touch events until the finger
     * lifts.
     */
    private boolean isRequest = false;

    public boolean isRequest() {
        return isRequest;
    }

    public void setIsRequest(boolean isRequest) {
        this.isRequest = isRequest;
    }

    public int getEditTextMaxLength() {
        return maxLength;
    }

    public void setEditTextMaxLength(int length) {
        this.maxLength = length;
    }

    /**
     * The request is repeated on every event and released on ACTION_UP, so it lasts one gesture.
     * Masking removes the pointer-index bits from the action, and the event still reaches normal
     * EditText handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        getParent().requestDisallowInterceptTouchEvent(isRequest);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel: 20 dp at density 2.625 is 52.5,
     * which becomes 53.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
