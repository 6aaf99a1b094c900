/*
 * Places a guide-like widget during dependency-based layout analysis. d links this.h to one node
 * of the parent's horizontal run (orientation 1) or vertical run (any other orientation) and
 * records an offset. It also links this.h with both nodes of the widget's own run in that
 * direction. a then sets this.h from the first entry of its l list scaled by the widget's percent,
 * but only while c is set and j is not.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.analyzer.a;
import androidx.constraintlayout.core.widgets.analyzer.f;

public final class DependentRunAnalyzer extends f {
    public DependentRunAnalyzer(LayoutWidget widget) {
        super(widget);
    }

    @Override // androidx.constraintlayout.core.widgets.analyzer.f
    public final void a(DependencyUpdate dependency) {
        a aVar = this.h;
        if (aVar.c && !aVar.j) {
            // Adding 0.5 before the int cast rounds non-negative values to the nearest integer: g
            // = 201 and percent 0.5 give 100.5 + 0.5 = 101.
            this.h.d((int) ((((a) aVar.l.get(0)).g * ((GuideWidget) this.b).percent) + 0.5f));
        }
    }

    @Override // androidx.constraintlayout.core.widgets.analyzer.f
    public final void d() {
        GuideWidget guide = (GuideWidget) this.b;
        int i = guide.beginOffset;
        int i2 = guide.endOffset;
        int i3 = guide.orientation;
        int mask = 0 & ~0;
        if (i3 == 1) {
            // -1 counts as no offset. With a beginOffset, the parent's h node is used with f =
            // beginOffset. Otherwise an endOffset of 40 uses the parent's i node with f = -40.
            // With neither, b is set and the i node is used with no offset.
            if (i != -1) {
                a aVar = this.h;
                aVar.l.add(this.b.parent.horizontalRun.h);
                this.b.parent.horizontalRun.h.k.add(this.h);
                aVar.f = i;
            } else if (i2 != -1) {
                a aVar2 = this.h;
                aVar2.l.add(this.b.parent.horizontalRun.i);
                this.b.parent.horizontalRun.i.k.add(this.h);
                aVar2.f = -i2;
            } else {
                a aVar3 = this.h;
                aVar3.b = true;
                aVar3.l.add(this.b.parent.horizontalRun.i);
                this.b.parent.horizontalRun.i.k.add(this.h);
            }
            // Links both nodes of the widget's own horizontal run with this.h through
            // addDependency.
            addDependency(this.b.horizontalRun.h);
            addDependency(this.b.horizontalRun.i);
            return;
        }
        if (i != -1) {
            a aVar4 = this.h;
            aVar4.l.add(this.b.parent.verticalRun.h);
            this.b.parent.verticalRun.h.k.add(this.h);
            aVar4.f = i;
        } else if (i2 != -1) {
            a aVar5 = this.h;
            aVar5.l.add(this.b.parent.verticalRun.i);
            this.b.parent.verticalRun.i.k.add(this.h);
            aVar5.f = -i2;
        } else {
            a aVar6 = this.h;
            aVar6.b = true;
            aVar6.l.add(this.b.parent.verticalRun.i);
            this.b.parent.verticalRun.i.k.add(this.h);
        }
        addDependency(this.b.verticalRun.h);
        addDependency(this.b.verticalRun.i);
    }

    /**
     * Keeps the links symmetric: aVar goes into this.h's k list and this.h goes into aVar's l
     * list.
     */
    public final void addDependency(a aVar) {
        this.h.k.add(aVar);
        aVar.l.add(this.h);
    }
}
