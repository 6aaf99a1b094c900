package unnamed;

// The rest of DialogClickDispatcher: the reading screen's Bluetooth-permission kind, which joins
// the switch in DialogClickDispatcher.onClick with StaveReadingFragment's dialog; its import was
// com.elsania.clefs.features.reading.StaveReadingFragment.
/*
            case 3:
                ((StaveReadingFragment) this.target).bluetoothPermissionLauncher.launch("android.permission.BLUETOOTH_CONNECT", null);
                return;
*/
