/*
 * Fragment whose whole view is the fragment_blank layout.
 */
package com.briletia.calculator.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briletia.calculator.free.app.R;

public class BlankFragment extends Fragment
{
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
       // attachToRoot is false because the fragment manager adds the returned view to the
       // container itself.
       return layoutInflater.inflate(R.layout.fragment_blank, viewGroup, false);
    }
}
