package recycle;

/* loaded from: classes.dex */
public class Effect {
}
