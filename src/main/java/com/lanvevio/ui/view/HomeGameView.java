/*
 * Marker-style view type: it declares no methods of its own, so an implementer only needs what
 * BaseView requires.
 */
package com.lanvevio.ui.view;

import com.lanvevio.basemvp.BaseView;

public interface HomeGameView<T> extends BaseView {

}
