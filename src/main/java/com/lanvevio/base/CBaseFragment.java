/*
 * Adds nothing to Fragment; it only gives screens a shared supertype.
 */
package com.lanvevio.base;

import androidx.fragment.app.Fragment;

public class CBaseFragment extends Fragment {
}
