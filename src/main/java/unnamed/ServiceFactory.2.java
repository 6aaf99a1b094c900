package unnamed;

// The rest of ServiceFactory: the cases whose products belong to screens not yet in the build
// (note names, clef names and pictures, the reading screen's services). Each case joins
// the switch in ServiceFactory.get() when its product's class comes in; their import was
// com.elsania.clefs.notes.NoteNameFormatter.
/*
            case 0:
                return new ContextService((Context) provider.get());
            case 3:
                return new ClefNameResolver((Context) provider.get());
            case 4:
                return new ClefNoteBinding((NoteNameFormatter) provider.get());
            case 5:
                return new ContextComponent((Context) provider.get(), (byte) 0);
            case 6:
                return new ClefNameService(
                        (ClefNameResolver) provider.get(),
                        new MultiTypeHolder((byte) 22));
            case 8:
                return new ClefLabelProvider((ClefNameResolver) provider.get());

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
            case 23:
                return new NoteNameFormatter((Context) provider.get());
*/
