package unnamed;

// The rest of SwitchingProvider: the kinds whose products belong to parts not yet in the build
// (game mode). Each kind joins the switch in
// SwitchingProvider.get() when its class comes in.
/*
            case 1: {
                AppStateProvider appStateProvider = (AppStateProvider) source;
                GameState gameState = (GameState) appStateProvider.get();
                return new GameStateReader(gameState);
            }
            case 2: {
                FeatureProvider featureProvider = (FeatureProvider) source;
                FeatureState featureState = (FeatureState) featureProvider.get();
                return new FeatureRepository(featureState);
            }
            case 6: {
                AppStateProvider appStateProvider = (AppStateProvider) source;
                GameState gameState = (GameState) appStateProvider.get();
                return new GameStateTracker(gameState);
            }
*/
