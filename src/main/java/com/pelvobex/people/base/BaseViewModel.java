/*
 * AndroidViewModel holding the Application; the activity and fragment base classes require their
 * view model types to extend it.
 */
package com.pelvobex.people.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class BaseViewModel extends AndroidViewModel {
    public BaseViewModel(@NonNull Application application) {
        super(application);
    }
}
