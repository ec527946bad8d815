// Stand-in for Kongzue dialog v2 in this project: the global style setting (0 material, 1 kongzue, 2 iOS); this stand-in draws platform dialogs in every style.
package com.kongzue.dialog.v2;

public class DialogSettings {

    public static int style;
}
