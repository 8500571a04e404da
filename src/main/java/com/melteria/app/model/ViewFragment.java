/*
 * An abstract Fragment subclass that adds no members of its own.
 */
package com.melteria.app.model;

import androidx.fragment.app.Fragment;

public abstract class ViewFragment extends Fragment {
}
