package unnamed;

// The rest of DialogClickDispatcher: the kinds whose dialogs are not yet in the build (the daily
// exercise dialog, the settings' app-details prompt, the reading screen's Bluetooth permission).
// Each joins the switch in DialogClickDispatcher.onClick when its dialog comes in; their imports
// were android.content.Intent, android.net.Uri, com.elsania.clefs.R,
// com.elsania.clefs.features.dashboard.DailyExerciseDialog,
// com.elsania.clefs.features.exerciselist.ExerciseListParameters and
// com.elsania.clefs.features.reading.StaveReadingFragment.
/*
            case 0: {
                DailyExerciseDialog exerciseDialog = (DailyExerciseDialog) this.target;
                // The dialog's current exercises are read when the click happens, not when the
                // dialog was built.
                ExerciseListParameters.Dailies content = new ExerciseListParameters.Dailies(((DailyExerciseState) exerciseDialog.viewModel.getValue()).exercises);
                String string = exerciseDialog.getString(R.string.title_your_daily_exercises);
                DailyExerciseAction dailyExerciseAction = new DailyExerciseAction(content, string);
                NavigationHelpers.findNavController(exerciseDialog).navigate(dailyExerciseAction);
                return;
            }
            case 2: {
                androidx.fragment.app.b settingsDialog = (SettingsFragment) this.target;
                // Opens the system app-details screen for this app's own package.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", settingsDialog.S().getPackageName(), null));
                settingsDialog.startActivity(intent);
                return;
            }
            case 3:
                ((StaveReadingFragment) this.target).bluetoothPermissionLauncher.launch("android.permission.BLUETOOTH_CONNECT", null);
                return;
*/
