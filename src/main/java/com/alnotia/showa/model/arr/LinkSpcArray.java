/*
 * A LinkSpcVo list whose Object-typed contains, indexOf, lastIndexOf and remove check the
 * argument's type and forward to typed overloads backed by ArrayList, so an argument of another
 * type returns false or -1 without a search, while size() and remove(int) forward to getSize() and
 * removeAt(int).
 */
package com.alnotia.showa.model.arr;

import com.alnotia.showa.model.dataVo.LinkSpcVo;

import java.util.ArrayList;

public final class LinkSpcArray extends ArrayList<LinkSpcVo> {
    public boolean contains(LinkSpcVo element) {
        return super.contains(element);
    }

    @Override
    public final boolean contains(Object obj) {
        // The cast picks the LinkSpcVo overload; a null argument fails instanceof, so
        // contains(null) is false even if null was added.
        return obj instanceof LinkSpcVo ? contains((LinkSpcVo) obj) : false;
    }

    public int getSize() {
        // Calls super.size(), not size(), because size() calls back here and would loop forever.
        return super.size();
    }

    @Override
    public final int size() {
        return getSize();
    }

    public int indexOf(LinkSpcVo linkSpcVo) {
        return super.indexOf(linkSpcVo);
    }

    @Override
    public final int indexOf(Object obj) {
        return obj instanceof LinkSpcVo ? indexOf((LinkSpcVo) obj) : -1;
    }

    public int lastIndexOf(LinkSpcVo linkSpcVo) {
        return super.lastIndexOf(linkSpcVo);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        return obj instanceof LinkSpcVo ? lastIndexOf((LinkSpcVo) obj) : -1;
    }

    /**
     * Removes by position and returns the removed element; remove(int) forwards here.
     */
    public LinkSpcVo removeAt(int i) {
        return super.remove(i);
    }

    public boolean remove(LinkSpcVo linkSpcVo) {
        return super.remove(linkSpcVo);
    }

    @Override
    public final boolean remove(Object obj) {
        return obj instanceof LinkSpcVo ? remove((LinkSpcVo) obj) : false;
    }

    @Override
    public final LinkSpcVo remove(int i) {
        return removeAt(i);
    }
}
