/*
 * Shows a modal task filter panel built with Compose, with collapsible sections for status, plan,
 * tag, creator, participant, priority and date. The plan section appears only when zone filtering
 * is enabled. All filter data and selections live in TaskFilterViewModel. The fragment reads that
 * state into plain parameters of TaskFilterScreen and passes lambdas that change the view model
 * and then notify the host through TasksFiltersFragmentListener. The host context must implement
 * that listener before attach. The starting filter comes from the fragment arguments and is kept
 * across recreation through the saved instance state. Each list is fetched when its section is
 * opened, and only if that list is still empty.
 */
package com.ixrovo.bulldozair.home.fragment.filter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import com.ixrovo.bulldozair.ComposeIcon
import com.ixrovo.bulldozair.CreatorItem
import com.ixrovo.bulldozair.DateItem
import com.ixrovo.bulldozair.DropDown
import com.ixrovo.bulldozair.EmptyItem
import com.ixrovo.bulldozair.FolderBack
import com.ixrovo.bulldozair.FolderItem
import com.ixrovo.bulldozair.MenuItem
import com.ixrovo.bulldozair.MenuSelector
import com.ixrovo.bulldozair.ModalFragmentHeader
import com.ixrovo.bulldozair.ParticipantItem
import com.ixrovo.bulldozair.Priority
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.Status
import com.ixrovo.bulldozair.TagItem
import com.ixrovo.bulldozair.ZoneItem
import com.ixrovo.bulldozair.closeKeyboard
import com.ixrovo.bulldozair.data.BBItem
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBProjectNoteStatus
import com.ixrovo.bulldozair.data.BBTag
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.Operator
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.timeline.fragment.priority.PriorityViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Marked as a Hilt entry point, which is why the class extends Hilt_TaskFilterFragment rather than
 * a plain Fragment.
 */
@AndroidEntryPoint
class TaskFilterFragment : Hilt_TaskFilterFragment() {

	/**
	 * The ARG_TASK_FILTER key serves twice: as the arguments key that newInstance writes, and as
	 * the saved-state key that onSaveInstanceState writes. onCreate reads it from both places.
	 */
	companion object {

		private const val ARG_TASK_FILTER = "ARG_TASK_FILTER"
		private const val ARG_SHOW_ZONE_FILTER = "ARG_SHOW_ZONE_FILTER"

		/**
		 * A null filter leaves ARG_TASK_FILTER absent, so onCreate keeps whatever filter the view
		 * model starts with. showZoneFilter is always stored. For example, newInstance(null,
		 * false) yields arguments that hold only the boolean false.
		 */
		fun newInstance(taskFilter: TaskFilterViewModel.TaskFilter? = null, showZoneFilter: Boolean = true): TaskFilterFragment {
			val fragment = TaskFilterFragment()
			val args = Bundle().apply {
				// Only a non-null filter is stored, because putParcelable is skipped on null.
				taskFilter?.let { putParcelable(ARG_TASK_FILTER, it) }
				putBoolean(ARG_SHOW_ZONE_FILTER, showZoneFilter)
			}
			fragment.arguments = args
			return fragment
		}
	}

	/**
	 * Callbacks the host context implements. Filter changes pass the whole current filter, and
	 * count changes pass TaskFilter.filtersCount, the total across all sections rather than one
	 * section's count.
	 */
	interface TasksFiltersFragmentListener {

		fun onTasksFiltersClosed()
		fun onTasksFiltersClearAll()
		fun onTasksFiltersFilterChanged(taskFilter: TaskFilterViewModel.TaskFilter)
		fun onTasksFiltersCountChanged(count: Int)
	}

	/**
	 * Scoped to this fragment. It survives configuration changes but not removal of the fragment.
	 */
	private val viewModel: TaskFilterViewModel by viewModels()
	/**
	 * Set in onAttach and cleared in onDetach. Every call goes through a safe call, so events
	 * fired while detached are dropped.
	 */
	private var listener: TasksFiltersFragmentListener? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// This runs on every creation, and the view model is scoped to this fragment. A saved
		// filter is restored first; the passed filter is applied only on the first creation.
		val taskFilter = savedInstanceState?.getParcelable<TaskFilterViewModel.TaskFilter>(ARG_TASK_FILTER)
				?: if (savedInstanceState == null) requireArguments().getParcelable<TaskFilterViewModel.TaskFilter>(ARG_TASK_FILTER) else null
		// Overwrites the view model filter only when one was found. On a recreation with no saved
		// filter, the view model keeps its current value.
		taskFilter?.let { viewModel.taskFilter = it }
		// Read from the arguments on every creation. It falls back to true if the key is missing.
		viewModel.showZoneFilter = requireArguments().getBoolean(ARG_SHOW_ZONE_FILTER, true)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// Stored under the same key that onCreate checks first. This keeps the user's edits from
		// being replaced by the original argument after recreation.
		outState.putParcelable(ARG_TASK_FILTER, viewModel.taskFilter)
	}

	/**
	 * Builds the UI as a ComposeView. Its lambdas share one pattern: change the view model, report
	 * the new total count, then report the changed filter. Operator and date type changes report
	 * only the filter. Clear all reports the count and then the clear event, but no filter change.
	 * Each load lambda fetches only when its list is empty, so reopening a section does not fetch
	 * again.
	 */
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return ComposeView(requireContext()).apply {
			// Disposes the composition together with the fragment's view lifecycle rather than
			// when the view is detached from its window.
			setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
			setContent {
				// All values are read from the view model when this content is composed and passed
				// down as arguments. TaskFilterScreen holds no filter data of its own.
				TaskFilterScreen(
					onClearAll = {
						viewModel.taskFilter = TaskFilterViewModel.TaskFilter(Session.currentProject?.guid)
						listener?.onTasksFiltersCountChanged(viewModel.taskFilter.filtersCount)
						listener?.onTasksFiltersClearAll()
					},
					onClosed = { listener?.onTasksFiltersClosed() },
					onLoadStatuses = { if (viewModel.projectNoteStatuses.isEmpty()) viewModel.fetchProjectNoteStatuses() },
					statusCount = viewModel.getStatusCount(),
					loadingProjectNoteStatuses = viewModel.loadingProjectNoteStatuses,
					projectNoteStatuses = viewModel.projectNoteStatuses,
					selectedProjectNoteStatusGuids = viewModel.taskFilter.selectedProjectNoteStatusGuids,
					onStatusSelected = { status ->
						viewModel.setSelectedProjectNoteStatusGuids(status)
						setStatusCount()
						listener?.onTasksFiltersFilterChanged(viewModel.taskFilter)
					},
					showZoneFilter = viewModel.showZoneFilter,
					onLoadPlans = { if (viewModel.plans.isEmpty()) viewModel.fetchPlans() },
					zoneCount = viewModel.getZoneCount(),
					loadingPlans = viewModel.loadingPlans,
					hasPlanFolders = viewModel.planFolders.isNotEmpty(),
					onClearFolders = { viewModel.clearFolders() },
					onFolderSelected = { folder -> viewModel.setCurrentFolder(folder) },
					planFolders = viewModel.planFolders,
					plans = viewModel.plans,
					selectedZoneGuids = viewModel.taskFilter.selectedZoneGuids,
					onZoneSelected = { zone -> viewModel.addFolders(zone) },
					onPlanSelected = { zone ->
						viewModel.setSelectedPlanGuids(zone)
						setZoneCount()
						listener?.onTasksFiltersFilterChanged(viewModel.taskFilter)
					},
					onLoadTags = { if (viewModel.tags.isEmpty()) viewModel.fetchTags() },
					tagCount = viewModel.getTagCount(),
					loadingTags = viewModel.loadingTags,
					tagSearchText = viewModel.tagSearchText,
					onTagSearchChanged = { searchText -> viewModel.setTagSearchText(searchText) },
					onKeyboardClose = { closeKeyboard() },
					tagsOperator = viewModel.taskFilter.tagsOperator,
					onTagsOperatorChanged = { operatorIndex ->
						viewModel.setTagOperator(Operator.getFromIndex(operatorIndex))
						listener?.onTasksFiltersFilterChanged(viewModel.taskFilter)
					},
					tags = viewModel.tags,
					selectedTagGuids = viewModel.taskFilter.selectedTagGuids,
					onTagSelected = { tag ->
						viewModel.setSelectedTagGuids(tag)
						setTagCount()
						listener?.onTasksFiltersFilterChanged(viewModel.taskFilter)
					},
					onLoadCreators = { if (viewModel.creators.isEmpty()) viewModel.fetchCreators() },
					creatorCount = viewModel.getCreatorCount(),
					loadingCreators = viewModel.loadingCreators,
					creators = viewModel.creators,
					selectedCreatorGuids = viewModel.taskFilter.selectedCreatorGuids,
					onCreatorSelected = { user ->
						viewModel.setSelectedCreatorGuids(user)
						setCreatorCount()
						listener?.onTasksFiltersFilterChanged(viewModel.taskFilter)
					},
					onLoadParticipants = { if (viewModel.participants.isEmpty()) viewModel.fetchParticipants() },
					userCount = viewModel.getUserCount(),
					loadingParticipants = viewModel.loadingParticipants,
					participantSearchText = viewModel.participantSearchText,
					onParticipantSearchChanged = { searchText -> viewModel.setParticipantSearchText(searchText) },
					participants = viewModel.participants,
					selectedUserGuids = viewModel.taskFilter.selectedUserGuids,
					onParticipantSelected = { participant ->
						viewModel.setSelectedParticipantGuids(participant)
						setUserCount()
						listener?.onTasksFiltersFilterChanged(viewModel.taskFilter)
					},
					priorityCount = viewModel.getPriorityCount(),
					priorities = PriorityViewModel.priorities,
					selectedPriorities = viewModel.taskFilter.selectedPriorities,
					onPrioritySelected = { priority ->
						viewModel.setSelectedPriority(priority)
						setPriorityCount()
						listener?.onTasksFiltersFilterChanged(viewModel.taskFilter)
					},
					dateCount = viewModel.getDateCount(),
					dateType = viewModel.taskFilter.date?.first ?: 0,
					onDateTypeChanged = { dateType ->
						viewModel.setDateType(dateType)
						listener?.onTasksFiltersFilterChanged(viewModel.taskFilter)
					},
					startDate = viewModel.taskFilter.date?.second,
					onStartDateClick = {
						showDatePicker(getString(R.string.date_picker_title_select_date),
								viewModel.taskFilter.date?.second, childFragmentManager) { startDate ->
							viewModel.setStartDate(startDate)
							// Runs inside the date picker's result lambda, so the count and filter
							// change are reported only after a start date comes back. The current
							// start date is passed to showDatePicker.
							setDateCount()
							listener?.onTasksFiltersFilterChanged(viewModel.taskFilter)
						}
					},
					onStartDateClear = {
						viewModel.setStartDate(null)
						setDateCount()
						listener?.onTasksFiltersFilterChanged(viewModel.taskFilter)
					},
					endDate = viewModel.taskFilter.date?.third,
					onEndDateClick = {
						showDatePicker(getString(R.string.date_picker_title_select_date),
								viewModel.taskFilter.date?.third, childFragmentManager) { endDate ->
							viewModel.setEndDate(endDate)
							// Same as for the start date, but for the end date, which is stored as
							// the third element of the filter's date triple.
							setDateCount()
							listener?.onTasksFiltersFilterChanged(viewModel.taskFilter)
						}
					},
					onEndDateClear = {
						viewModel.setEndDate(null)
						setDateCount()
						listener?.onTasksFiltersFilterChanged(viewModel.taskFilter)
					})
			}
		}
	}

	/**
	 * Only the context, normally the hosting activity, is checked. A parent fragment that
	 * implements the listener is not accepted. Attaching to a context without the interface throws
	 * a RuntimeException.
	 */
	override fun onAttach(context: Context) {
		super.onAttach(context)
		if (context !is TasksFiltersFragmentListener) {
			throw RuntimeException("$context must implement TasksFiltersFragmentListener")
		}
		listener = context
	}

	/**
	 * Drops the reference to the host so that no callback reaches it after detach.
	 */
	override fun onDetach() {
		super.onDetach()
		listener = null
	}

	/**
	 * The ExperimentalFoundationApi opt-in is needed for stickyHeader in the LazyColumn below.
	 */
	@OptIn(ExperimentalFoundationApi::class)
	@Composable
	private fun TaskFilterScreen(onClearAll: () -> Unit = {}, onClosed: () -> Unit = {}, onLoadStatuses: () -> Unit = {},
								statusCount: Int = 0, loadingProjectNoteStatuses: Boolean = false,
								projectNoteStatuses: List<BBProjectNoteStatus> = emptyList(),
								selectedProjectNoteStatusGuids: List<String> = emptyList(),
								onStatusSelected: (BBProjectNoteStatus) -> Unit = {},
								showZoneFilter: Boolean = true, onLoadPlans: () -> Unit = {}, zoneCount: Int = 0,
								loadingPlans: Boolean = false, hasPlanFolders: Boolean = false,
								onClearFolders: () -> Unit = {}, onFolderSelected: (BBItem) -> Unit = {},
								planFolders: List<BBItem> = emptyList(), plans: List<BBZone> = emptyList(),
								selectedZoneGuids: List<String> = emptyList(), onZoneSelected: (BBZone) -> Unit = {},
								onPlanSelected: (BBZone) -> Unit = {}, onLoadTags: () -> Unit = {}, tagCount: Int = 0,
								loadingTags: Boolean = false, tagSearchText: String = "",
								onTagSearchChanged: (String) -> Unit = {}, onKeyboardClose: () -> Unit = {},
								tagsOperator: Operator = Operator.OR, onTagsOperatorChanged: (Int) -> Unit = {},
								tags: List<BBTag> = emptyList(), selectedTagGuids: List<String> = emptyList(),
								onTagSelected: (BBTag) -> Unit = {}, onLoadCreators: () -> Unit = {},
								creatorCount: Int = 0, loadingCreators: Boolean = false,
								creators: List<BBUser> = emptyList(), selectedCreatorGuids: List<String> = emptyList(),
								onCreatorSelected: (BBUser) -> Unit = {}, onLoadParticipants: () -> Unit = {},
								userCount: Int = 0, loadingParticipants: Boolean = false,
								participantSearchText: String = "",
								onParticipantSearchChanged: (String) -> Unit = {},
								participants: List<BBParticipant> = emptyList(),
								selectedUserGuids: List<String> = emptyList(),
								onParticipantSelected: (BBParticipant) -> Unit = {}, priorityCount: Int = 0,
								priorities: List<PriorityViewModel.Priority> = emptyList(), selectedPriorities: List<Int> = emptyList(),
								onPrioritySelected: (PriorityViewModel.Priority) -> Unit = {}, dateCount: Int = 0,
								dateType: Int = 0, onDateTypeChanged: (Int) -> Unit = {}, startDate: Long? = null,
								onStartDateClick: () -> Unit = {},
								onStartDateClear: () -> Unit = {}, endDate: Long? = null,
								onEndDateClick: () -> Unit = {}, onEndDateClear: () -> Unit = {}) {

		// Whether each section is expanded is local UI state kept with remember, not
		// rememberSaveable. All sections therefore start collapsed whenever the composition is
		// recreated.
		var statusExpanded by remember { mutableStateOf(false) }
		var zoneExpanded by remember { mutableStateOf(false) }
		var tagExpanded by remember { mutableStateOf(false) }
		var creatorExpanded by remember { mutableStateOf(false) }
		var userExpanded by remember { mutableStateOf(false) }
		var priorityExpanded by remember { mutableStateOf(false) }
		var dateExpanded by remember { mutableStateOf(false) }

		// The empty click handler keeps touches from reaching what lies behind the panel
		Column(modifier = Modifier.clip(RoundedCornerShape(8.dp)).clickable { }.background(Color.White),
				verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
			// The header's close action goes to onClosed, and its trailing action resets every
			// filter through onClearAll.
			ModalFragmentHeader(iconRes = R.drawable.ic_filter_list_white_24dp, titleRes = R.string.filter_by,
					onClose = onClosed) {
				TextButton(onClick = { onClearAll() }) {
					Text(text = stringResource(R.string.clear_all))
				}
			}
			// Each section is a sticky MenuItem header, followed by its rows while expanded. The
			// header shows that section's count from the view model.
			LazyColumn(horizontalAlignment = Alignment.CenterHorizontally) {
				stickyHeader {
					// The load call runs before the toggle and only when opening the section, so
					// closing a section never triggers a fetch.
					MenuItem(iconRes = R.drawable.ic_flip_white_24dp, labelRes = R.string.filter_by_status, count = statusCount, expanded = statusExpanded) {
						if (!statusExpanded) {
							onLoadStatuses()
						}
						statusExpanded = !statusExpanded;
					}
				}
				if (statusExpanded) {
					if (projectNoteStatuses.isNotEmpty()) {
						// Rows are keyed by status guid, so a row keeps its identity when the list
						// changes.
						items(projectNoteStatuses.size, key = { index -> projectNoteStatuses[index].guid }) { index ->
							StatusItem(color = projectNoteStatuses[index].color, name = projectNoteStatuses[index].title,
									checked = selectedProjectNoteStatusGuids.contains(projectNoteStatuses[index].guid)) {
								onStatusSelected(projectNoteStatuses[index])
							}
						}
					} else if (!loadingProjectNoteStatuses) {
						// The empty message appears only when not loading, so it does not flash
						// while statuses are being fetched.
						item { EmptyItem(labelRes = R.string.empty_task_statuses) }
					}
				}
				if (showZoneFilter) {
					stickyHeader {
						// Same open-then-load pattern as the status header, written on one line.
						MenuItem(iconRes = R.drawable.ic_layers_white_24dp, labelRes = R.string.filter_by_plan,
								count = zoneCount, expanded = zoneExpanded) { if (!zoneExpanded) onLoadPlans(); zoneExpanded = !zoneExpanded }
					}
				}
				// Both conditions are needed, because zoneExpanded is remembered independently of
				// showZoneFilter.
				if (showZoneFilter && zoneExpanded) {
					if (hasPlanFolders) {
						// The back row and every folder row are emitted together as one lazy item
						// rather than as separately keyed items.
						item {
							FolderBack(titleRes = R.string.folders, clearFolderNavigation = { onClearFolders() })
							planFolders.forEach { folder ->
								FolderItem(name = folder.title, navigateToFolder = { onFolderSelected(folder) })
							}
						}
					}
					if (plans.isNotEmpty()) {
						// Tapping a plan's folder action goes to onZoneSelected, which calls
						// viewModel.addFolders. Toggling its checkbox goes to onPlanSelected. The
						// note count is read straight from the view model rather than passed in.
						items(plans.size, key = { index -> plans[index].guid }) { index ->
							ZoneItem(name = plans[index].title, nbNotes = viewModel.getNotesCount(plans[index].guid),
									checked = selectedZoneGuids.contains(plans[index].guid),
									navigateToFolder = { onZoneSelected(plans[index]) }) { onPlanSelected(plans[index]) }
						}
					} else if (!loadingPlans) {
						// The item is always emitted, but the empty-plan message shows only when
						// there are also no folders. A folder level with no plans therefore shows
						// nothing extra.
						item {
							if (planFolders.isEmpty()) {
								EmptyItem(labelRes = R.string.empty_plan)
							}
						}
					}
				}
				stickyHeader {
					MenuItem(iconRes = R.drawable.ic_label_outline_white_24dp, labelRes = R.string.filter_by_tag, count = tagCount, expanded = tagExpanded) {
						if (!tagExpanded) {
							onLoadTags()
						}
						tagExpanded = !tagExpanded
					}
				}
				if (tagExpanded) {
					// The search field also stays visible when a search has filtered out every
					// tag. This lets the user still edit the query that emptied the list.
					if (tags.isNotEmpty() || tagSearchText.isNotEmpty()) {
						item {
							// The trailing button only closes the keyboard. Filtering follows
							// onTagSearchChanged as the text is typed.
							OutlinedTextField(modifier = Modifier.padding(16.dp).fillMaxWidth(), value = tagSearchText,
									onValueChange = { value -> onTagSearchChanged(value) }, textStyle = TextStyle(),
									trailingIcon = {
										Button(content = { ComposeIcon(Modifier, tint = Color.Gray,
											iconRes = R.drawable.ic_search_white_24dp) },
												colors = ButtonDefaults.buttonColors(containerColor = Color.White),
												onClick = { onKeyboardClose() })
									})
							// The selected index comes from tagsOperator.index. The chosen index
							// is turned back into an Operator by Operator.getFromIndex in
							// onCreateView.
							MenuSelector(labelRes = R.string.filter_tags_apply, selectedItem = tagsOperator.index,
									items = TaskFilterViewModel.TaskFilter.tagsOperators.toTypedArray(),
									onItemSelected = { operatorIndex -> onTagsOperatorChanged(operatorIndex) })
						}
					}
					// With search text and no matching tags, the field above is shown together
					// with the empty-tag message below.
					if (tags.isNotEmpty()) {
						items(tags.size, key = { index -> tags[index].guid }) { index ->
							TagItem(text = tags[index].title, textColor = null, color = null, checked = selectedTagGuids.contains(tags[index].guid)) {
								onTagSelected(tags[index])
							}
						}
					} else if (!loadingTags) {
						// Shown only when not loading, as in the other sections.
						item { EmptyItem(labelRes = R.string.empty_project_tag) }
					}
				}
				stickyHeader {
					MenuItem(iconRes = R.drawable.ic_person_outline_white_24dp, labelRes = R.string.filter_by_creator,
							count = creatorCount, expanded = creatorExpanded) { if (!creatorExpanded) onLoadCreators(); creatorExpanded = !creatorExpanded }
				}
				if (creatorExpanded) {
					if (creators.isNotEmpty()) {
						// Unlike the other lists, creator rows have no key, so their identity
						// follows their position.
						items(creators.size) { index ->
							CreatorItem(fullName = creators[index].name, image = creators[index].pictureFile?.fullFilePath,
									checked = selectedCreatorGuids.contains(creators[index].guid)) { onCreatorSelected(creators[index]) }
						}
					} else if (!loadingCreators) {
						item { EmptyItem(labelRes = R.string.empty_creator) }
					}
				}
				stickyHeader {
					MenuItem(iconRes = R.drawable.ic_people_outline_white_24dp, labelRes = R.string.filter_by_user,
							count = userCount, expanded = userExpanded) { if (!userExpanded) onLoadParticipants(); userExpanded = !userExpanded }
				}
				if (userExpanded) {
					// Same search-field rule as the tags section, for participants.
					if (participants.isNotEmpty() || participantSearchText.isNotEmpty()) {
						item {
							OutlinedTextField(modifier = Modifier.padding(16.dp).fillMaxWidth(), value = participantSearchText,
									onValueChange = { text -> onParticipantSearchChanged(text) }, textStyle = TextStyle(),
									trailingIcon = {
										Button(content = { ComposeIcon(Modifier, tint = Color.Gray,
											iconRes = R.drawable.ic_search_white_24dp) },
												colors = ButtonDefaults.buttonColors(containerColor = Color.White),
												onClick = { onKeyboardClose() })
									})
						}
					}
					if (participants.isNotEmpty()) {
						items(participants.size, key = { index -> participants[index].guid }) { index ->
							ParticipantItem(participantName = participants[index].name, company = (participants[index] as? BBUser)?.companyTitle,
									participantImage = participants[index].pictureFile?.file, isSelected = selectedUserGuids.contains(participants[index].guid)) {
								onParticipantSelected(participants[index])
							}
						}
					} else if (!loadingParticipants) {
						item { EmptyItem(labelRes = R.string.empty_participant) }
					}
				}
				stickyHeader {
					// This section has no load step, because priorities come from the static
					// PriorityViewModel.priorities list.
					MenuItem(iconRes = R.drawable.ic_flag_24dp, labelRes = R.string.filter_by_priority, count = priorityCount, expanded = priorityExpanded) {
						priorityExpanded = !priorityExpanded
					}
				}
				if (priorityExpanded) {
					// Keyed and matched by priority number. selectedPriorities holds those
					// numbers, not list indexes.
					items(priorities.size, key = { index -> priorities[index].number }) { index ->
						PriorityItem(color = priorities[index].colorRes, label = priorities[index].textRes,
								checked = selectedPriorities.contains(priorities[index].number)) { onPrioritySelected(priorities[index]) }
					}
				}
				stickyHeader {
					// No load step. Expanding the date section only shows the DateSection
					// controls.
					MenuItem(iconRes = R.drawable.ic_date_range_white_24dp, labelRes = R.string.filter_by_date, count = dateCount, expanded = dateExpanded) {
						dateExpanded = !dateExpanded
					}
				}
				if (dateExpanded) {
					item {
						// All date values and callbacks pass through unchanged. The fragment's
						// lambdas do the work.
						DateSection(dateType = dateType, onDateTypeChanged = onDateTypeChanged, startDate = startDate,
								onStartDateClick = onStartDateClick, onStartDateClear = onStartDateClear,
								endDate = endDate, onEndDateClick = onEndDateClick, onEndDateClear = onEndDateClear)
					}
				}
			}
		}
	}

	/**
	 * The entries of TaskFilter.dateTypes are both the dropdown labels, via stringResource, and
	 * the values stored as the date type. The selected index is the position of dateType in that
	 * list, so a dateType not in the list, such as the default 0, gives an index of -1. A chosen
	 * index is mapped back to the list element before it is passed to onDateTypeChanged.
	 */
	@Composable
	internal fun DateSection(modifier: Modifier = Modifier, dateType: Int = 0,
							onDateTypeChanged: (Int) -> Unit = {}, startDate: Long? = null,
							onStartDateClick: () -> Unit = {}, onStartDateClear: () -> Unit = {},
							endDate: Long? = null, onEndDateClick: () -> Unit = {},
							onEndDateClear: () -> Unit = {}) {

		Column(modifier.padding(12.dp), Arrangement.Top, Alignment.Start) {
			Text(text = stringResource(R.string.date_filters_select), color = Color.Gray, fontSize = 12.sp)
			Spacer(Modifier.height(8.dp))
			DropDown(items = TaskFilterViewModel.TaskFilter.dateTypes.map { stringResource(it) }, selectedIndex = TaskFilterViewModel.TaskFilter.dateTypes.indexOf(dateType), onItemSelected = { index -> onDateTypeChanged(TaskFilterViewModel.TaskFilter.dateTypes[index]) })
			Spacer(Modifier.height(16.dp))
			Text(text = stringResource(R.string.date_filters_between), color = Color.Gray, fontSize = 12.sp)
			Spacer(Modifier.height(8.dp))
			// The start and end rows are separate DateItem controls. Each one either opens a
			// picker through its click callback or clears its date back to null.
			DateItem(date = startDate, onDateClick = {
				onStartDateClick()
			}, onDateClear = {
				onStartDateClear()
			})
			Spacer(Modifier.height(8.dp))
			DateItem(date = endDate, onDateClick = {
				onEndDateClick()
			}, onDateClear = {
				onEndDateClear()
			})
		}
	}

	/**
	 * The whole row is toggleable with a checkbox role, while the Checkbox itself has a null
	 * onCheckedChange and only displays the state. A tap anywhere on the row therefore makes
	 * exactly one toggle call. The new checked value reaches onCheckedChange, but the status
	 * caller ignores it and toggles by status instead.
	 */
	@Composable
	fun StatusItem(modifier: Modifier = Modifier, color: String = "#123456", name: String = "Done",
				   checked: Boolean = false, onCheckedChange: (Boolean) -> Unit = {}) {
		Row(modifier = modifier.fillMaxWidth()
				.toggleable(value = checked, interactionSource = remember { MutableInteractionSource() },
						indication = ripple(), role = Role.Checkbox, onValueChange = { onCheckedChange(it) })
				.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
			Status(Modifier.weight(1f), color, name)
			Spacer(Modifier.width(16.dp))
			Checkbox(checked = checked, onCheckedChange = null, colors = CheckboxDefaults.colors(checkedColor = colorResource(R.color.vert)))
		}
	}

	/**
	 * Same row-toggle pattern as StatusItem. Here the new checked value is discarded and only
	 * onClick runs, so the caller decides the new selection.
	 */
	@Composable
	internal fun PriorityItem(modifier: Modifier = Modifier, color: Int = R.color.indigo, label: Int = R.string.priority_1,
							 checked: Boolean = false, onClick: () -> Unit = {}) {
		Row(modifier = modifier.fillMaxWidth()
				.toggleable(value = checked, interactionSource = remember { MutableInteractionSource() },
						indication = ripple(), role = Role.Checkbox, onValueChange = { onClick() })
				.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
			Priority(Modifier.weight(1f), color, label)
			Spacer(Modifier.width(16.dp))
			Checkbox(checked = checked, onCheckedChange = null, colors = CheckboxDefaults.colors(checkedColor = colorResource(R.color.vert)))
		}
	}

	/**
	 * Every set*Count method below has the same body. Each reports the total filtersCount of the
	 * current filter, not a count for its own section. With notify set to false it does nothing.
	 */
	private fun setStatusCount(notify: Boolean = true) {
		if (notify) {
			listener?.onTasksFiltersCountChanged(viewModel.taskFilter.filtersCount)
		}
	}

	private fun setZoneCount(notify: Boolean = true) {
		if (notify) {
			listener?.onTasksFiltersCountChanged(viewModel.taskFilter.filtersCount)
		}
	}

	/**
	 * Public, unlike the status and zone variants, but identical in behavior. It is called after a
	 * tag selection changes.
	 */
	fun setTagCount(notify: Boolean = true) {
		if (notify) {
			listener?.onTasksFiltersCountChanged(viewModel.taskFilter.filtersCount)
		}
	}

	fun setUserCount(notify: Boolean = true) {
		if (notify) {
			listener?.onTasksFiltersCountChanged(viewModel.taskFilter.filtersCount)
		}
	}

	/**
	 * Called after a creator is toggled, once the view model has updated the selection.
	 */
	fun setCreatorCount(notify: Boolean = true) {
		if (notify) {
			listener?.onTasksFiltersCountChanged(viewModel.taskFilter.filtersCount)
		}
	}

	/**
	 * Called after a priority is toggled. The reported count is still the total across all
	 * sections.
	 */
	fun setPriorityCount(notify: Boolean = true) {
		if (notify) {
			listener?.onTasksFiltersCountChanged(viewModel.taskFilter.filtersCount)
		}
	}

	/**
	 * Called after a start or end date is set or cleared. A date type change does not call it, so
	 * the host gets no count update for that alone.
	 */
	fun setDateCount(notify: Boolean = true) {
		if (notify) {
			listener?.onTasksFiltersCountChanged(viewModel.taskFilter.filtersCount)
		}
	}
}
