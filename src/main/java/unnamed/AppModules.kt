package unnamed

// The modules the Application hands to AppComponent. Their provisions are the factories inside
// AppComponent; each module is kept only as the constructor argument the graph was built with.
class ContextModule(@JvmField val kind: Int)

class CoroutineModule(@JvmField val kind: Int)

class SharedPreferencesModule(@JvmField val kind: Int)

class PreferencesModule(@JvmField val kind: Int)

class SystemServiceModule(@JvmField val kind: Int)
