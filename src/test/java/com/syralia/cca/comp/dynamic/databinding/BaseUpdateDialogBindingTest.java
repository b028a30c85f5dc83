package com.syralia.cca.comp.dynamic.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The build's resources reach Robolectric: the app's own layout inflates through its binding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseUpdateDialogBindingTest {

  @Test
  public void bindingFindsEveryViewOfItsLayout() {
    BaseUpdateDialogBinding binding = BaseUpdateDialogBinding.inflate(
        LayoutInflater.from(RuntimeEnvironment.getApplication()));
    assertNotNull(binding.titleText);
    assertNotNull(binding.contentLayout);
    assertSame(binding.getRoot(), binding.buttonLayout.getParent());
  }
}
