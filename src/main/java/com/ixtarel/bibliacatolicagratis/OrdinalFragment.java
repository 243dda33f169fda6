package com.ixtarel.bibliacatolicagratis;

/** The books in their order: the book selection. */
public class OrdinalFragment extends BibleSelectFragment {
}
