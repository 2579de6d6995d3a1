/*
 * Declares the one data-loading method that implementing presenters must provide.
 */
package com.lanvevio.basemvp;

public interface IPresenter {
    void  loadDataFromServer();

}
