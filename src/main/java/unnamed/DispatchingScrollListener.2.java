package unnamed;

// The rest of DispatchingScrollListener: the custom lesson editor's clef gallery (kind 1, joins
// onScrollStateChanged with CustomClefEditorFragment) and RecyclerView's FastScroller (kind 2, a
// library copy: the real RecyclerView draws its own fast scroller). Its import was
// com.elsania.clefs.features.custom.model.CustomEditorClefItem.
/*
            case 1:
                if (newState == 0) {
                    SnapFinder editorSnapHelper = ((CustomClefEditorFragment)this.target).snapHelper;
                    androidx.recyclerview.widget.b editorLayoutManager = recyclerView.getLayoutManager();
                    editorLayoutManager.getClass();
                    View snapView = editorSnapHelper.findSnapView(editorLayoutManager);
                    if (snapView != null) {
                        int pos = RecyclerView.L(snapView);
                        GalleryAdapter adapter = ((CustomClefEditorFragment)this.target).galleryAdapter;
                        // Scrolling before galleryAdapter is set always throws.
                        if (adapter == null) {
                            ClefConverters.throwUninitialized("galleryAdapter");
                            throw null;
                        }

                        CustomEditorClefItem item = (CustomEditorClefItem)adapter.items.get(pos);
                        // The preview is redrawn only when the snapped item differs from the
                        // current one.
                        if (!ClefConverters.areEqual(((CustomClefEditorFragment)this.target).selectedItem, item)) {
                            ((CustomClefEditorFragment)this.target).selectedItem = item;
                            ((CustomClefEditorFragment)this.target).updatePreview();
                        }
                    }
                }


    @Override
    public void onScrolled(RecyclerView recyclerView, int horizontalOffset, int verticalOffset) {
        switch (this.type) {
            case 2:
                FastScrollBar scroller = (FastScrollBar)this.target;
                int xOffset = recyclerView.computeHorizontalScrollOffset();
                int yOffset = recyclerView.computeVerticalScrollOffset();
                int minimumRange = scroller.minimumSize;
                int verticalRange = scroller.recyclerView.computeVerticalScrollRange();
                int trackHeight = scroller.trackHeight;
                // An axis gets a thumb only when its content is longer than the track and the
                // track is at least the minimum size.
                scroller.verticalVisible = verticalRange - trackHeight > 0 && trackHeight >= minimumRange;
                int horizontalRange = scroller.recyclerView.computeHorizontalScrollRange();
                int trackWidth = scroller.trackWidth;
                scroller.horizontalVisible = horizontalRange - trackWidth > 0 && trackWidth >= minimumRange;
                boolean isVisible = scroller.verticalVisible || scroller.horizontalVisible;
                if (!isVisible) {
                    // With no scrollable axis the bar is hidden, and state 0 is set only if it
                    // differs.
                    if (scroller.state != 0) {
                        scroller.setState((byte)0);
                    }

                    return;
                }

                if (scroller.verticalVisible) {
                    float verticalTrack = trackHeight;

                    // Example: track 500, offset 1000 and range 2500 give a center of
                    // (250+1000)*500/2500 = 250.
                    scroller.verticalThumbCenter = (int)((verticalTrack / 2.0F + yOffset) * verticalTrack / verticalRange);
                    // Integer division: 500*500/2500 = 100. The thumb never exceeds the track.
                    scroller.verticalThumbLength = Math.min(trackHeight, trackHeight * trackHeight / verticalRange);
                }

                if (scroller.horizontalVisible) {
                    float horizontalTrack = trackWidth;

                    scroller.horizontalThumbCenter = (int)((horizontalTrack / 2.0F + xOffset) * horizontalTrack / horizontalRange);
                    scroller.horizontalThumbLength = Math.min(trackWidth, trackWidth * trackWidth / horizontalRange);
                }

                // Moves to state 1 only from 0 or 1; any other state is left unchanged.
                if (scroller.state == 1 || scroller.state == 0) {
                    scroller.setState((byte)1);
                }
        }
    }
*/
