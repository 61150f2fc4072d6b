package com.norteren.searchimage.ui;

/**
 * 网页授权的结果回调（ActivityAuth 只持有该字段，未设置也未调用）。
 */
interface AuthCallback {
}
