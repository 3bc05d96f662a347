/*
 * Shows a screen where the user picks values for one custom property filter and reports each
 * change to whatever code hosts it. newInstance packs the filter into the fragment arguments, and
 * onCreate hands it to CustomPropertyChoiceViewModel. The view model then supplies the title,
 * choice type, operator, choices and selection to the Compose screen built in onCreateView. Each
 * user action first updates the view model and then, if a callback is set, calls it with the
 * property guid. Create the fragment through newInstance, because onCreate throws when the
 * argument is absent.
 */
package com.ixrovo.bulldozair.project.filter.customProperties.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.closeKeyboard
import com.ixrovo.bulldozair.data.Operator
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyFilter
import com.ixrovo.bulldozair.timeline.fragment.form.bottomsheet.FormChoiceViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CustomPropertyChoiceFragment : Hilt_CustomPropertyChoiceFragment() {

  /**
   * Scoped to this fragment by the viewModels delegate; onCreate assigns its filter on every
   * creation, including after the fragment is recreated.
   */
  private val viewModel : CustomPropertyChoiceViewModel by viewModels()
  /**
   * Host callbacks are null by default, and every call site uses ?.invoke, so an unset callback
   * just skips the notification. They are plain fields rather than arguments, so a recreated
   * fragment has them null until the host sets them again. Each receives the property guid first,
   * and onSelectChanged also gets the tapped choice string.
   */
  var onSelectChanged: ((String, String) -> Unit)? = null
  var onCleared: ((String) -> Unit)? = null
  var onOperatorChanged: ((String, Operator) -> Unit)? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Reads the filter stored by newInstance and fails fast if it is missing. Fragment arguments
    // are restored with the fragment, so this read also works after recreation.
    viewModel.customPropFilter = (requireArguments().getParcelable<CustomPropertyFilter>(CUSTOM_PROPERTY_FILTER_ARG_KEY)
      ?: throw Exception("Custom property Filter is required"))
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return ComposeView(requireContext()).apply {
      // Dispose of the Composition when the view's LifecycleOwner
      // is destroyed
      setViewCompositionStrategy(
        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
      )
      setContent {
        // Back and close both pop the parent back stack, so they behave the same. The operator
        // arrives as a segmented-button index and becomes Operator.entries[index], so index 0
        // means the first enum entry. In each handler the view model is updated before the host
        // callback runs, so the callback reads the new value.
        CustomPropertyChoiceScreen(
          onBack = { parentFragmentManager.popBackStack() },
          title = viewModel.title,
          onClose = {
            parentFragmentManager.popBackStack()
          },
          choiceType = viewModel.choiceType,
          operator = viewModel.operator,
          onOperatorChanged = {
            viewModel.operator = Operator.entries[it]
            onOperatorChanged?.invoke(viewModel.customProperty.guid, viewModel.operator)
          }, onClear = {
            viewModel.clearSelectedChoices()
            onCleared?.invoke(viewModel.customProperty.guid)
          }, choices = viewModel.choices,
          selectedChoices = viewModel.selectedChoices,
          onChoiceSelected = {
            viewModel.selectChoice(it)
            onSelectChanged?.invoke(viewModel.customProperty.guid, it)
          }
        )
      }
    }
  }

  /**
   * Holds no state of its own: all data comes in as parameters and every interaction goes out
   * through lambdas. The defaults let it be called with few arguments.
   */
  @Composable
  private fun CustomPropertyChoiceScreen(
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    title: String = "Title",
    onClose: () -> Unit = {},
    choiceType: FormChoiceViewModel.ChoiceType = FormChoiceViewModel.ChoiceType.CHECK,
    operator: Operator = Operator.AND,
    onOperatorChanged: (Int) -> Unit = {},
    onClear: () -> Unit = {},
    choices: List<String> = listOf(),
    selectedChoices: List<String> = listOf(),
    onChoiceSelected: (String) -> Unit = {}
  ) {
    Column(
      modifier = modifier
        .background(Color.White)
    ) {
      //Row de topBar
      Row(
        modifier = Modifier
          .background(colorResource(id = R.color.grey_light))
          .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
      ) {
        IconButton(
          onClick = onBack,
          colors = IconButtonDefaults.iconButtonColors(
            contentColor = colorResource(R.color.violet)
          )
        ) {
          Icon(
            painter = painterResource(id = R.drawable.ic_arrow_left),
            contentDescription = ""
          )
        }
        Text(text = title, color = colorResource(id = R.color.violet), fontSize = 17.sp)
        IconButton(
          onClick = onClose,
          colors = IconButtonDefaults.iconButtonColors(
            contentColor = colorResource(R.color.violet)
          )
        ) {
          Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = ""
          )
        }
      }
      //Operator Options y Limpiar
      Box(
        modifier = Modifier.fillMaxWidth()
      ) {
        // For any other choice type this box holds only the clear button, aligned to the end.
        if (choiceType == FormChoiceViewModel.ChoiceType.CHECK) {
          // Operator options se muestra solamente si los choices son multiple select
          val options =
            listOf(stringResource(id = R.string.custom_property_operator_and),
              stringResource(id = R.string.custom_property_operator_or))
          SingleChoiceSegmentedButtonRow(
            modifier = Modifier.align(Alignment.Center)
          ) {
            // The button at position index is selected when the current operator equals
            // Operator.entries[index]. The options list must therefore follow the enum order: the
            // first label pairs with the first entry and the second label with the second, so
            // index 1 selects the second entry.
            options.forEachIndexed { index, label ->
              SegmentedButton(
                selected = operator == Operator.entries[index],
                onClick = { onOperatorChanged.invoke(index) },
                shape = SegmentedButtonDefaults.itemShape(index, options.size)
              ) {
                Text(label)
              }
            }
          }
        }
        //Clean button
        TextButton(
          onClick = onClear,
          modifier = Modifier.align(Alignment.CenterEnd),
          colors = ButtonDefaults.textButtonColors(
            contentColor = colorResource(R.color.violet)
          )
        ) {
          Icon(
            painter = painterResource(id = R.drawable.ic_trash_2),
            contentDescription = ""
          )
        }
      }
      //Choices list
      LazyColumn {
        // The row and its checkbox or radio button both send the same choice string to
        // onChoiceSelected. A choice shows as selected when selectedChoices contains an equal
        // string.
        items(choices) { choice ->
          Row(
            modifier = Modifier.clickable { onChoiceSelected.invoke(choice) }
          ) {
            // CHECK renders checkboxes and every other type renders radio buttons. Both call the
            // same handler, and how the selection changes is left to the view model.
            if (choiceType == FormChoiceViewModel.ChoiceType.CHECK) {
              Checkbox(
                checked = selectedChoices.contains(choice),
                onCheckedChange = { onChoiceSelected.invoke(choice) }
              )
            } else {
              RadioButton(
                selected = selectedChoices.contains(choice),
                onClick = { onChoiceSelected.invoke(choice) }
              )
            }
            Text(text = choice)
          }
        }
      }
    }
  }

  companion object {
    /**
     * Private, so only newInstance and onCreate use this key to write and read the filter.
     */
    private const val CUSTOM_PROPERTY_FILTER_ARG_KEY = "CUSTOM_PROPERTY_FILTER_ARG_KEY"

    /**
     * Factory that stores the filter as a parcelable argument under the key onCreate reads back.
     * Constructing the fragment any other way leaves that argument missing, and onCreate then
     * throws.
     */
    fun newInstance(customPropertyFilter: CustomPropertyFilter): CustomPropertyChoiceFragment {
      val fragment = CustomPropertyChoiceFragment()
      val args = Bundle()
      args.putParcelable(CUSTOM_PROPERTY_FILTER_ARG_KEY, customPropertyFilter)
      fragment.arguments = args
      return fragment
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // closeKeyboard runs here once the view exists, and again in onPause.
    closeKeyboard()
  }

  override fun onPause() {
    // Runs before super.onPause, so the call happens while the fragment is still resumed.
    closeKeyboard()
    super.onPause()
  }
}
