package com.lanvevio.ui.fragment.home;

import androidx.fragment.app.Fragment;

/**
 * 首页 消息 tab 的 Fragment 形式。Only MsgActivity.newInstance() creates it (with an empty argument
 * Bundle), and nothing calls that factory: the message home is shown by MsgActivity itself, so
 * this fragment carries no content of its own.
 */
public class HomeMsgFragment extends Fragment {
}
