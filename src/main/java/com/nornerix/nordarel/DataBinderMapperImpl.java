/*
 * Creates binding objects by reflection instead of a generated lookup table. A view's tag is
 * turned into a layout name, and the name's id is checked against the requested id. The name is
 * then turned into a class name and that class is constructed. getLayoutId resolves the name
 * through the fields of R.layout, and convertBrIdToString scans BR's fields the same way.
 */
package com.nornerix.nordarel;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Field;

/**
 * Maps the library's layouts to their binding classes. A bound layout's root carries the tag
 * "layout/name_0"; its binding is com.nornerix.nordarel.databinding.NameBindingImpl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  private static final String BINDING_PACKAGE = "com.nornerix.nordarel.databinding.";

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    Object tag = view.getTag();
    // The tag must be a String of the form "layout/<name>_<variant>"; any other tag or no tag
    // gives null.
    String layout = tag instanceof String ? layoutName((String) tag) : null;
    // A tag naming a different layout than layoutId also returns null, so a view is never bound
    // with another layout's class.
    if (layout == null || getLayoutId((String) tag) != layoutId) {
      return null;
    }
    try {
      // For the tag "layout/fragment_home_new_0" this loads
      // "com.nornerix.nordarel.databinding.FragmentHomeNewBindingImpl", which must have a
      // (DataBindingComponent, View) constructor.
      Class<?> binding = Class.forName(BINDING_PACKAGE + className(layout) + "BindingImpl");
      return (ViewDataBinding) binding.getConstructor(DataBindingComponent.class, View.class)
          .newInstance(bindingComponent, view);
    } catch (ClassNotFoundException e) {
      // A missing class means this mapper has no binding for the layout, so null is returned
      // instead of an error.
      return null;
    } catch (ReflectiveOperationException e) {
      // The class exists but could not be built, for example because the constructor is missing or
      // threw; this is reported as an unchecked failure.
      throw new RuntimeException("Cannot bind layout " + layout, e);
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // No library layout has several roots.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    String layout = tag == null ? null : layoutName(tag);
    if (layout == null) {
      return 0;
    }
    try {
      // The layout name is read as a static int field of R.layout; a name with no field gives 0,
      // the same result as a malformed tag.
      return R.layout.class.getField(layout).getInt(null);
    } catch (ReflectiveOperationException e) {
      return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // getFields returns only public fields; BR's fields are public static ints, so an id of 3
    // returns "paymentdetailModel" and an unknown id falls through to null.
    for (Field field : BR.class.getFields()) {
      try {
        if (field.getInt(null) == localId) {
          return field.getName();
        }
      } catch (IllegalAccessException e) {
        return null;
      }
    }
    return null;
  }

  /** "layout/fragment_home_new_0" gives "fragment_home_new". */
  private static String layoutName(String tag) {
    int variant = tag.lastIndexOf('_');
    // The last underscore must come after the seven characters of "layout/", so "layout/_0" gives
    // null, and a tag with no underscore gives -1 and also null.
    return tag.startsWith("layout/") && variant > 7 ? tag.substring(7, variant) : null;
  }

  /** "fragment_home_new" gives "FragmentHomeNew". */
  private static String className(String layout) {
    StringBuilder name = new StringBuilder();
    for (String part : layout.split("_")) {
      // Empty parts from doubled, leading or trailing underscores are skipped, so "a__b" gives
      // "AB".
      if (!part.isEmpty()) {
        name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
      }
    }
    return name.toString();
  }
}
