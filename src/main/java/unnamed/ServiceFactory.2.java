package unnamed;

// The rest of ServiceFactory: the cases whose products no built class takes yet. 19 (NoteValue
// kind 11, reading a NoteValue.INSTANCE that NoteValue lacks) waits on the reading session's
// bindings in AppComponent.2.java; 0, 5, 6, 20, 21 and 22 build ContextService, ContextComponent,
// ClefNameService, NameLookupService and StatelessService, which no file defines. Each case
// joins the switch in ServiceFactory.get() with its product.
/*
            case 0:
                return new ContextService((Context) provider.get());
            case 5:
                return new ContextComponent((Context) provider.get(), (byte) 0);
            case 6:
                return new ClefNameService(
                        (ClefNameResolver) provider.get(),
                        new MultiTypeHolder((byte) 22));

            case 19:
                // The preferences are only null-checked; the returned value does not depend on
                // them.
                SharedPreferences prefs = (SharedPreferences) provider.get();
                Object value = NoteValue.INSTANCE;
                prefs.getClass();
                return new NoteValue((byte) 11);
            case 20:
                return new NameLookupService((NameLookup) provider.get());
            case 21:
                ((Context) provider.get()).getClass();
                return new StatelessService();
            case 22:
                return new ContextComponent((Context) provider.get(), (byte) 3);
*/
