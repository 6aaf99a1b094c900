package unnamed;

// The rest of DispatchFunction: the custom lesson editor's clef tap (1), and the library copies
// (3: kotlinx.coroutines' SafeCollector emission check; else: the stdlib's findAnyOf of a string
// list). Kind 1 scrolls and refreshes a CustomClefEditorFragment (its selectedItem, clefList,
// snapHelper, refreshSelection), which no file defines: the built editor's clef page
// (CustomEditorClefSelectionPage) picks clefs through ClefListAdapter. The library kinds stay out,
// their callers use the real libraries. Their imports were
// com.elsania.clefs.features.custom.model.CustomEditorClefItem, java.util.Iterator, java.util.List,
// kotlin.Pair and kotlinx.coroutines.flow.internal.SafeCollector.
/*
			case 1:
				CustomClefEditorFragment customClefEditorFragment = (CustomClefEditorFragment) target;
				CustomEditorClefItem customEditorClefItem = (CustomEditorClefItem) first;
				View view2 = (View) second;
				customEditorClefItem.getClass();
				view2.getClass();
				// Compared by equality rather than identity, so an equal item counts as already
				// selected and skips the scroll and refresh.
				if (!ViewBindingUtils.areEqual(customClefEditorFragment.selectedItem, customEditorClefItem)) {
					customClefEditorFragment.selectedItem = customEditorClefItem;
					MarkdownRenderer markdownRenderer = customClefEditorFragment.clefList;
					markdownRenderer.getClass();
					RecyclerView recyclerView2 = (RecyclerView) markdownRenderer.recyclerView;
					SnapHelper recyclerSnapHelper2 = customClefEditorFragment.snapHelper;
					RecyclerView.LayoutManager layoutManager2 = recyclerView2.getLayoutManager();
					layoutManager2.getClass();
					View snapView2 = recyclerSnapHelper2.findSnapView(layoutManager2);
					if (snapView2 != null) {
						int left2 = view2.getLeft() - snapView2.getLeft();
						MarkdownRenderer markdownRenderer2 = customClefEditorFragment.clefList;
						markdownRenderer2.getClass();
						((RecyclerView) markdownRenderer2.recyclerView).j0(left2, 0, false);
					}
					// Runs only after selectedItem has been replaced.
					customClefEditorFragment.refreshSelection();
				}
				return unit;
			case 3:
				// Fold step over the emission context; first is the running count of elements that
				// match the collect context.
				SafeCollector collector = (SafeCollector) target;
				int intValue = ((Integer) first).intValue();
				ContextElement element = (ContextElement) second;
				ElementKey key = element.getKey();
				ContextElement collectElement = collector.e.get(key);
				// A job element matches by ancestry, not identity: the emitting job must be the
				// collecting job or reach it through ScopedJob parents.
				if (key == TypedDispatcher.kindThree) {
					CoroutineJob collectJob = (CoroutineJob) collectElement;
					CoroutineJob job = (CoroutineJob) element;
					Object emissionParent = null;
					// Walks up the emitting job's parents until the collecting job or a non-scoped job is reached.
					while (job != null) {
						if (job == collectJob || !(job instanceof ScopedJob)) {
							emissionParent = job;
							break;
						}
						// The parent link is read with a volatile read at a fixed field offset.
						ParentHandle parentHandle = (ParentHandle) UnsafeHolder.unsafe.getObjectVolatile((ScopedJob) job, JobFieldOffsets.parentHandleOffset);
						if (parentHandle != null) {
							job = parentHandle.getParent();
							continue;
						}
						job = null;
					}
					// When there is no collecting job and the walk ends without a match, the count
					// stays unchanged and nothing is thrown.
					if (emissionParent == collectJob) {
						if (collectJob != null) {
							intValue++;
						}
					} else {
						throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emissionParent + ", expected child of " + collectJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
					}
				} else if (element == collectElement) {
					intValue++;
				} else {
					// A mismatch drops the count to Integer.MIN_VALUE, so later increments cannot
					// bring it back to a valid total.
					intValue = Integer.MIN_VALUE;
				}
				return Integer.valueOf(intValue);
			default:
				// Finds the earliest position at or after startIndex where any string in the list
				// starts.
				List list = (List) target;
				CharSequence charSequence = (CharSequence) first;
				int startIndex = ((Integer) second).intValue();
				charSequence.getClass();
				Pair pair = null;
				// A single needle is searched with one indexOf call instead of the
				// position-by-position scan.
				if (list.size() == 1) {
					int size = list.size();
					if (size != 0) {
						if (size == 1) {
							String needle = (String) list.get(0);
							int foundIndex = StringUtils.indexOf(charSequence, needle, startIndex, 4);
							if (foundIndex >= 0) {
								pair = new Pair(Integer.valueOf(foundIndex), needle);
							}
						} else {
							IllegalStateHelper.log("List has more than one element.");
						}
					} else {
						ErrorLog.info("List is empty.");
					}
				} else {
					// A negative start is treated as 0.
					int index = Math.max(startIndex, 0);
					SteppedRange range = new IndexRange(index, charSequence.length(), 1);
					boolean isString = charSequence instanceof String;
					int step = range.step;
					int last = range.last;
					if (isString) {
						// Returns null when the start lies past the end of the range.
						if ((step <= 0 || index > last) && (step >= 0 || last > index)) {
							return null;
						}
						while (true) {
							Iterator iterator = list.iterator();
							Object next;
							while (true) {
								if (!iterator.hasNext()) {
									next = null;
									break;
								}
								next = iterator.next();
								String candidate = (String) next;
								// At each position the candidates are tried in list order, so the
								// first listed one wins, not the longest: ["ab", "abc"] in "abc"
								// gives index 0 with "ab".
								if (candidate.regionMatches(0, (String) charSequence, index, candidate.length())) {
									break;
								}
							}
							String match = (String) next;
							if (match != null) {
								pair = new Pair(Integer.valueOf(index), match);
								break;
							}
							if (index == last) {
								break;
							}
							index += step;
						}
					} else if ((step <= 0 || index > last) && (step >= 0 || last > index)) {
						return null;
					} else {
						while (true) {
							Iterator iterator = list.iterator();
							Object next;
							while (true) {
								if (!iterator.hasNext()) {
									next = null;
									break;
								}
								next = iterator.next();
								String candidate = (String) next;
								// Case-sensitive, the same as the String branch.
								if (StringUtils.regionMatches(candidate, 0, charSequence, index, candidate.length(), false)) {
									break;
								}
							}
							String match = (String) next;
							if (match != null) {
								pair = new Pair(Integer.valueOf(index), match);
								break;
							}
							if (index == last) {
								break;
							}
							index += step;
						}
					}
				}
				if (pair != null) {
					// Only the length of the match is returned, e.g. "ab" found at 3 gives (3, 2).
					return new Pair(pair.getFirst(), Integer.valueOf(((String) pair.getSecond()).length()));
				}
				return pair;
*/
