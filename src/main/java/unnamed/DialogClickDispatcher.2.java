package unnamed;

// The rest of DialogClickDispatcher: the kinds whose dialogs are not yet in the build (the
// settings' app-details prompt, the reading screen's Bluetooth permission).
// Each joins the switch in DialogClickDispatcher.onClick when its dialog comes in; their imports
// were android.content.Intent, android.net.Uri and
// com.elsania.clefs.features.reading.StaveReadingFragment.
/*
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
