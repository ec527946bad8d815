/*
 * Minimal view model that adds nothing to BaseViewModel; it only passes the Application to the
 * base constructor.
 */
package com.pelvobex.people.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.pelvobex.people.base.BaseViewModel;

public class EmptyViewModel extends BaseViewModel {

    public EmptyViewModel(@NonNull Application application) {
        super(application);
    }

}
