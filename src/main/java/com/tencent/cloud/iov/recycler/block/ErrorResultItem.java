/*
 * Plain holder for the message text that ErrorResultLayout shows; the text is fixed at
 * construction.
 */
package com.tencent.cloud.iov.recycler.block;

public class ErrorResultItem implements IErrorResultItem{
    private CharSequence mText;

    public ErrorResultItem(CharSequence text){
        mText = text;
    }

    @Override
    public CharSequence getText() {
        return mText;
    }
}
