package unnamed

/** The Bluetooth instrument picker's component: its view model factory comes from the app's graph. */
class BluetoothInstrumentSelectionComponent(componentImpl: AppComponent) : FragmentInjector(componentImpl)
