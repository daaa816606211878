/*
 * Finds this app's own input method among those installed, then uses it to open the system subtype
 * settings screen or to build a label of enabled subtype names. The lookup is done once in the
 * constructor. If no input method has this package name, openSubtypeSettings does nothing and
 * getEnabledSubtypesLabel returns null.
 */
package com.android.inputmethod.latin.settings;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import java.util.List;

public final class InputMethodSettingsHelper
{
  private Context context;
  private InputMethodInfo inputMethodInfo;
  private InputMethodManager inputMethodManager;

  public InputMethodSettingsHelper(Context context)
  {
    // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
    this.inputMethodManager = ((InputMethodManager)context.getSystemService("input_method"));
    this.inputMethodInfo = findOwnInputMethodInfo(context, this.inputMethodManager);
    this.context = context;
  }

  /**
   * Returns the first installed input method whose package matches this app's package, or null if
   * none does.
   */
  private static InputMethodInfo findOwnInputMethodInfo(Context context, InputMethodManager inputMethodManager)
  {
    List<InputMethodInfo> inputMethods = inputMethodManager.getInputMethodList();
      for (int i = 0; i < inputMethods.size(); i++) {
          if (inputMethods.get(i).getPackageName().equals(context.getPackageName())) {
              return inputMethods.get(i);
          }
      }
      return null;
  }

  public final void openSubtypeSettings()
  {
    // Nothing opens unless the input method has more than one subtype.
    if ((this.inputMethodInfo != null) && (this.inputMethodInfo.getSubtypeCount() > 1))
    {
      Intent intent = new Intent("android.settings.INPUT_METHOD_SUBTYPE_SETTINGS");
      intent.putExtra("input_method_id", this.inputMethodInfo.getId());
      // FLAG_ACTIVITY_NEW_TASK lets the start work when the context is not an activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
              | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      this.context.startActivity(intent);
    }
  }

  public final String getEnabledSubtypesLabel()
  {
      String label = null;
      if ((this.context != null) && (this.inputMethodManager != null) && (this.inputMethodInfo != null))
      {
          // Passing true also lists subtypes that are enabled implicitly.
          List<InputMethodSubtype> list = this.inputMethodManager.getEnabledInputMethodSubtypeList(this.inputMethodInfo, true);
          StringBuilder stringBuilder = new StringBuilder();
          int size = list.size();
          InputMethodSubtype subtype;
          for (int i = 0; i < size; i++) {
              subtype = list.get(i);
              if (stringBuilder.length() > 0) {
                  stringBuilder.append(", ");
              }
              // Names are joined with ", ". For example, two subtypes give "English (US), French",
              // and an empty list gives "".
              stringBuilder.append(subtype.getDisplayName(this.context, this.inputMethodInfo.getPackageName(), this.inputMethodInfo.getServiceInfo().applicationInfo));
          }
          label = stringBuilder.toString();
      }
      return label;
  }
}
