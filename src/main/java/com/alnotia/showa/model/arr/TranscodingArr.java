/*
 * Holds TranscodingVo elements and narrows ArrayList's Object-typed search and removal methods,
 * each checking instanceof, casting and calling a typed overload that delegates to the superclass,
 * so other types, null included, give false or -1, and size() and remove(int) route through
 * getSize() and removeAt(int).
 */
package com.alnotia.showa.model.arr;

import com.alnotia.showa.model.dataVo.TranscodingVo;

import java.util.ArrayList;

public final class TranscodingArr extends ArrayList<TranscodingVo> {
    public boolean contains(TranscodingVo element) {
        return super.contains(element);
    }

    @Override
    public final boolean contains(Object obj) {
        return obj instanceof TranscodingVo ? contains((TranscodingVo) obj) : false;
    }

    public int getSize() {
        return super.size();
    }

    @Override
    public final int size() {
        return getSize();
    }

    public int indexOf(TranscodingVo transcodingVo) {
        return super.indexOf(transcodingVo);
    }

    @Override
    public final int indexOf(Object obj) {
        // Without the cast the call would resolve back to this Object overload and recurse; null
        // yields -1 here.
        return obj instanceof TranscodingVo ? indexOf((TranscodingVo) obj) : -1;
    }

    public int lastIndexOf(TranscodingVo transcodingVo) {
        return super.lastIndexOf(transcodingVo);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        return obj instanceof TranscodingVo ? lastIndexOf((TranscodingVo) obj) : -1;
    }

    public TranscodingVo removeAt(int i) {
        // super.remove(i) is needed because remove(int) forwards here; it throws
        // IndexOutOfBoundsException when i is negative or not below the size.
        return super.remove(i);
    }

    public boolean remove(TranscodingVo transcodingVo) {
        return super.remove(transcodingVo);
    }

    @Override
    public final boolean remove(Object obj) {
        return obj instanceof TranscodingVo ? remove((TranscodingVo) obj) : false;
    }

    @Override
    public final TranscodingVo remove(int i) {
        return removeAt(i);
    }
}
