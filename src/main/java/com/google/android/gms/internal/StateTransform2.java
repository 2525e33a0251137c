/*
 * Runs one fixed, straight-line round of bitwise mixing over the fields of a shared CipherState,
 * and is reached through the BlockTransform interface. The constructor only keeps a reference to
 * the state. transform then reads and rewrites dozens of its fields using AND, OR, XOR and
 * AND-NOT, with no branches, loops or array access. Many fields act first as inputs, then as
 * scratch, then as outputs, so every assignment depends on the exact values left by the lines
 * above it. Results stay in the state object, so any code holding the same CipherState sees them
 * after the call returns.
 */
package com.google.android.gms.internal;

/**
 * Package-private and final, so other code reaches it only through BlockTransform from inside this
 * package. Apart from the state reference it keeps no data, and every call reads and writes only
 * that one object.
 */
final class StateTransform2 implements BlockTransform {

    /**
     * The single object that every step reads and writes. It is not declared final, but nothing in
     * this class reassigns it after construction, so every call works on the instance passed to
     * the constructor.
     */
    private CipherState state;

    /**
     * Stores the given reference as it is and does not check it for null. A null state shows up
     * only when transform first dereferences it, and the call then throws NullPointerException.
     */
    StateTransform2(CipherState state) {
        this.state = state;
    }

    // Both buffers are ignored; the step only mixes the shared state.
    @Override
    public final void transform(byte[] input, byte[] output) {
        // Builds b in four steps from A, ao, bJ, Q and bu, keeping the partial result in b itself,
        // so whatever b held before the call is discarded here. For example, A = 0b1100 and ao =
        // 0b1010 give 0b1000 on this first step, which is then XORed with bJ.
        this.state.b = this.state.A & this.state.ao;
        this.state.b = this.state.bJ ^ this.state.b;
        this.state.b = this.state.b | this.state.Q;
        this.state.b = this.state.b & ~this.state.bu;
        // cv serves as scratch: A with the bits of e cleared, then XORed with Y and folded into
        // bO, which is folded into b two lines later. Example: A = 0b1100 and e = 0b1010 give A &
        // ~e = 0b0100.
        this.state.cv = this.state.A & ~this.state.e;
        this.state.cv = this.state.Y ^ this.state.cv;
        this.state.bO = this.state.cv ^ this.state.bO;
        this.state.b = this.state.bO ^ this.state.b;
        // Reads the old cz before overwriting it, so cz must still hold its value from before the
        // call at this point. The result flows through bI into cs, and cs is later gated by I.
        this.state.cz = this.state.A & ~this.state.cz;
        this.state.cz = this.state.cC ^ this.state.cz;
        this.state.bI = this.state.cz ^ this.state.bI;
        this.state.cs = this.state.bI ^ this.state.cs;
        // bI is reused as scratch. A and e are never written anywhere in this method, so A & ~e
        // here equals the value computed at the start of the cv chain, and the result then goes
        // through ao, aW and bS.
        this.state.bI = this.state.A & ~this.state.e;
        this.state.bI = this.state.ao ^ this.state.bI;
        this.state.aW = this.state.bI ^ this.state.aW;
        this.state.bS = this.state.aW ^ this.state.bS;
        this.state.aW = this.state.A & ~this.state.Y;
        this.state.S = this.state.aW ^ this.state.S;
        this.state.am = this.state.S ^ this.state.am;
        this.state.bJ = this.state.A & this.state.bJ;
        this.state.bJ = this.state.cy ^ this.state.bJ;
        this.state.cm = this.state.bJ ^ this.state.cm;
        this.state.bJ = this.state.Q & this.state.bJ;
        this.state.bJ = this.state.at ^ this.state.bJ;
        // cE takes in A, is masked by Q with AND-NOT, mixed with bx, widened by bu and finally
        // XORed with cm. cm must therefore already hold the value built from bJ on the lines
        // above.
        this.state.cE = this.state.cE ^ this.state.A;
        this.state.cE = this.state.Q & ~this.state.cE;
        this.state.cE = this.state.bx ^ this.state.cE;
        this.state.cE = this.state.bu | this.state.cE;
        this.state.cE = this.state.cm ^ this.state.cE;
        // These four XORs chain into one another and end with f = aE ^ f, so f keeps its previous
        // bits combined with the new term. Everything down to the S and X chains is derived from
        // this updated f.
        this.state.by = this.state.bs ^ this.state.by;
        this.state.aX = this.state.by ^ this.state.aX;
        this.state.aE = this.state.aX ^ this.state.aE;
        this.state.f = this.state.aE ^ this.state.f;
        // From here on, masks of f against v and L are built. aE, aX, by and bs are overwritten as
        // scratch, so their values from before the call are lost once these lines run. Example: v
        // = 0b0011 and f = 0b0101 give aE = v | f = 0b0111.
        this.state.aE = this.state.v | this.state.f;
        this.state.aX = this.state.L | this.state.aE;
        this.state.by = this.state.aE & ~this.state.v;
        this.state.aE = this.state.aE & ~this.state.L;
        this.state.aE = this.state.f ^ this.state.aE;
        // bs = f & v is the base for several L-masked variants. bs & ~L is taken twice, into bx
        // and into cy, and because L does not change between them both start equal before cy is
        // reworked with D.
        this.state.bs = this.state.f & this.state.v;
        this.state.cm = this.state.L | this.state.bs;
        this.state.cm = this.state.by ^ this.state.cm;
        this.state.cj = this.state.cm ^ this.state.cj;
        this.state.by = this.state.L | this.state.bs;
        this.state.by = this.state.bs ^ this.state.by;
        this.state.bx = this.state.bs & ~this.state.L;
        this.state.at = this.state.L | this.state.bs;
        this.state.at = this.state.D & this.state.at;
        this.state.cy = this.state.bs & ~this.state.L;
        this.state.cy = this.state.bs ^ this.state.cy;
        this.state.cy = this.state.D & ~this.state.cy;
        // bs now takes a new role, bY & ~f. The earlier f & v value is no longer needed once the
        // cy lines above have run, so bs can be overwritten here.
        this.state.bs = this.state.bY & ~this.state.f;
        this.state.X = this.state.bs ^ this.state.X;
        this.state.X = this.state.br | this.state.X;
        this.state.S = this.state.H & ~this.state.bs;
        this.state.S = this.state.bs ^ this.state.S;
        this.state.S = this.state.S & ~this.state.br;
        this.state.aW = this.state.H & ~this.state.bs;
        this.state.aW = this.state.f ^ this.state.aW;
        this.state.X = this.state.aW ^ this.state.X;
        // aW takes H & ~bs, the same expression used to seed S above. Neither H nor bs changes
        // between the two lines, so both seeds are equal, and each is then reworked differently.
        this.state.aW = this.state.H & ~this.state.bs;
        this.state.bI = this.state.f | this.state.bs;
        this.state.ao = this.state.bI & ~this.state.br;
        this.state.C = this.state.bI ^ this.state.C;
        this.state.cz = this.state.bI ^ this.state.H;
        this.state.bI = this.state.H & this.state.bI;
        this.state.bI = this.state.bs ^ this.state.bI;
        this.state.cC = this.state.bI & ~this.state.br;
        this.state.bO = this.state.H & ~this.state.f;
        this.state.cv = this.state.br | this.state.bO;
        this.state.cv = this.state.cz ^ this.state.cv;
        this.state.cv = this.state.Z | this.state.cv;
        // cz becomes f ^ v, a term read by the aa, ck, aX, aE and by chains below. Its earlier
        // scratch value has already been consumed by bI and cv.
        this.state.cz = this.state.f ^ this.state.v;
        this.state.aa = this.state.cz & ~this.state.L;
        this.state.aa = this.state.f ^ this.state.aa;
        this.state.ck = this.state.D & ~this.state.cz;
        this.state.ck = this.state.aE ^ this.state.ck;
        this.state.ck = this.state.aG & ~this.state.ck;
        this.state.aX = this.state.cz ^ this.state.aX;
        this.state.aX = this.state.D & ~this.state.aX;
        this.state.aX = this.state.aa ^ this.state.aX;
        this.state.aa = this.state.cz & ~this.state.L;
        this.state.aa = this.state.v ^ this.state.aa;
        this.state.aE = this.state.D & ~this.state.aa;
        this.state.aE = this.state.f ^ this.state.aE;
        this.state.aE = this.state.aG & this.state.aE;
        this.state.aE = this.state.cj ^ this.state.aE;
        this.state.aa = this.state.D & ~this.state.aa;
        this.state.aa = this.state.by ^ this.state.aa;
        this.state.aa = this.state.aG & ~this.state.aa;
        this.state.by = this.state.D & ~this.state.cz;
        this.state.by = this.state.cm ^ this.state.by;
        this.state.by = this.state.aG & this.state.by;
        this.state.by = this.state.aX ^ this.state.by;
        // aX and by split one by value. aX takes its OR with br first, and only then is by
        // replaced by its AND with br. Swapping the two lines would feed the masked by into aX.
        this.state.aX = this.state.br | this.state.by;
        this.state.by = this.state.by & this.state.br;
        this.state.bx = this.state.cz ^ this.state.bx;
        this.state.cy = this.state.bx ^ this.state.cy;
        this.state.ck = this.state.cy ^ this.state.ck;
        this.state.cy = this.state.br | this.state.ck;
        this.state.cy = this.state.aE ^ this.state.cy;
        // be is updated from its own previous value and read straight away into cy as aP ^ be. The
        // same new be is used again in the bC-driven block further down.
        this.state.be = this.state.cy ^ this.state.be;
        this.state.cy = this.state.aP ^ this.state.be;
        this.state.ck = this.state.br & this.state.ck;
        this.state.ck = this.state.aE ^ this.state.ck;
        // ci takes in the ck term. The following lines pair ci with M and with bp, g, ag and aF,
        // and g and ag read their own old values together with ci before they are reused as plain
        // M-and-ci scratch.
        this.state.ci = this.state.ck ^ this.state.ci;
        this.state.bp = this.state.ci & this.state.bp;
        this.state.bp = this.state.bB ^ this.state.bp;
        this.state.P = this.state.bp ^ this.state.P;
        this.state.bp = this.state.ci ^ this.state.M;
        this.state.bB = this.state.M & this.state.ci;
        this.state.g = this.state.ci & ~this.state.g;
        this.state.g = this.state.cr ^ this.state.g;
        this.state.aG = this.state.g ^ this.state.aG;
        // g and cr both get M & ~ci. g's earlier role is finished, because aG already took g's
        // value on the line above, so overwriting it here loses nothing still needed.
        this.state.g = this.state.M & ~this.state.ci;
        this.state.cr = this.state.M & ~this.state.ci;
        this.state.ag = this.state.ci & ~this.state.ag;
        this.state.ag = this.state.cq ^ this.state.ag;
        this.state.F = this.state.ag ^ this.state.F;
        this.state.ag = this.state.M & this.state.ci;
        this.state.aF = this.state.aF & ~this.state.ci;
        this.state.aF = this.state.cq ^ this.state.aF;
        this.state.aF = this.state.aF ^ this.state.bY;
        this.state.at = this.state.bx ^ this.state.at;
        this.state.aa = this.state.at ^ this.state.aa;
        this.state.aX = this.state.aa ^ this.state.aX;
        this.state.I = this.state.aX ^ this.state.I;
        this.state.bS = this.state.I & this.state.bS;
        this.state.bS = this.state.aq ^ this.state.bS;
        this.state.cf = this.state.bS ^ this.state.cf;
        this.state.cs = this.state.I & this.state.cs;
        this.state.cs = this.state.cE ^ this.state.cs;
        this.state.h = this.state.cs ^ this.state.h;
        this.state.am = this.state.I & ~this.state.am;
        this.state.am = this.state.aw ^ this.state.am;
        this.state.V = this.state.am ^ this.state.V;
        // Four fields take the same value V & F. They diverge later, as each is combined with a
        // different term: cE with N, aw with cl, cs with aW and am with bZ.
        this.state.am = this.state.V & this.state.F;
        this.state.aw = this.state.V & this.state.F;
        this.state.cs = this.state.V & this.state.F;
        this.state.cE = this.state.V & this.state.F;
        this.state.bJ = this.state.I & ~this.state.bJ;
        this.state.bJ = this.state.b ^ this.state.bJ;
        this.state.v = this.state.bJ ^ this.state.v;
        this.state.bJ = this.state.aG | this.state.v;
        this.state.by = this.state.aa ^ this.state.by;
        // bT is updated from by and drives the run that follows. Each term pairs bT with one other
        // field, may be masked by c, and is then merged. For example, bk = 0b0110 and bT = 0b0011
        // give bk & bT = 0b0010, which is then XORed with cp.
        this.state.bT = this.state.by ^ this.state.bT;
        this.state.bk = this.state.bk & this.state.bT;
        this.state.bk = this.state.cp ^ this.state.bk;
        this.state.ai = this.state.ai & this.state.bT;
        this.state.ai = this.state.aT ^ this.state.ai;
        this.state.ai = this.state.ai & ~this.state.c;
        this.state.ai = this.state.bk ^ this.state.ai;
        this.state.bk = this.state.bT & ~this.state.aD;
        this.state.bk = this.state.ct ^ this.state.bk;
        this.state.bk = this.state.bk | this.state.c;
        this.state.ct = this.state.bT & ~this.state.bM;
        this.state.ct = this.state.t ^ this.state.ct;
        this.state.ct = this.state.ct | this.state.c;
        this.state.aQ = this.state.bT & ~this.state.aQ;
        this.state.aQ = this.state.bM ^ this.state.aQ;
        this.state.aQ = this.state.c & this.state.aQ;
        this.state.ae = this.state.ae & this.state.bT;
        this.state.ae = this.state.O ^ this.state.ae;
        // cp is overwritten only after its old value was read into bk above. The new cp feeds both
        // bk and aQ, so bk's c-masked form and aQ's c-gated form must already exist at this point.
        this.state.cp = this.state.bT | this.state.cp;
        this.state.cp = this.state.aD ^ this.state.cp;
        this.state.bk = this.state.cp ^ this.state.bk;
        this.state.aQ = this.state.cp ^ this.state.aQ;
        this.state.aY = this.state.aY ^ this.state.bT;
        this.state.ct = this.state.aY ^ this.state.ct;
        this.state.cl = this.state.bT & this.state.cl;
        this.state.cl = this.state.aT ^ this.state.cl;
        this.state.cl = this.state.cl | this.state.c;
        this.state.cl = this.state.ae ^ this.state.cl;
        this.state.ae = this.state.t & ~this.state.bT;
        this.state.ae = this.state.c | this.state.ae;
        this.state.aT = this.state.bT & ~this.state.aT;
        this.state.aT = this.state.aR ^ this.state.aT;
        this.state.ae = this.state.aT ^ this.state.ae;
        this.state.aT = this.state.bT & ~this.state.y;
        this.state.aT = this.state.au ^ this.state.aT;
        this.state.aT = this.state.aT & ~this.state.c;
        // t is XORed with bT in place only after the ae lines have read it, so ae sees the value
        // of t from before this line. The new t is folded into aT.
        this.state.t = this.state.t ^ this.state.bT;
        this.state.aT = this.state.t ^ this.state.aT;
        this.state.bG = this.state.bT & ~this.state.bG;
        this.state.bG = this.state.cc ^ this.state.bG;
        this.state.bG = this.state.c | this.state.bG;
        this.state.cB = this.state.bT & this.state.cB;
        this.state.cB = this.state.cD ^ this.state.cB;
        this.state.bG = this.state.cB ^ this.state.bG;
        // cB and cD are both seeded with H & ~f and then go separate ways. cD picks up bs, br, aR,
        // Z and X before it is complete, while cB waits until the aN term exists.
        this.state.cB = this.state.H & ~this.state.f;
        this.state.cD = this.state.H & ~this.state.f;
        this.state.cD = this.state.bs ^ this.state.cD;
        this.state.cD = this.state.cD & ~this.state.br;
        // cc holds bY | f only long enough to seed t, au and bs with H & ~cc. It is then
        // overwritten with bY & f, so all three seeds must be taken first.
        this.state.cc = this.state.bY | this.state.f;
        this.state.t = this.state.H & ~this.state.cc;
        this.state.au = this.state.H & ~this.state.cc;
        this.state.au = this.state.bs ^ this.state.au;
        this.state.bs = this.state.H & ~this.state.cc;
        this.state.bs = this.state.cc ^ this.state.bs;
        this.state.cc = this.state.bY & this.state.f;
        // aR = f & ~bY is shared by the cD, X, bO and aN chains below. X is read into cD on the
        // line before the X chain starts, and only after that is X rebuilt from aR.
        this.state.aR = this.state.f & ~this.state.bY;
        this.state.cD = this.state.aR ^ this.state.cD;
        this.state.cD = this.state.Z | this.state.cD;
        this.state.cD = this.state.X ^ this.state.cD;
        this.state.X = this.state.H & ~this.state.aR;
        this.state.X = this.state.aR ^ this.state.X;
        this.state.X = this.state.br & ~this.state.X;
        this.state.X = this.state.bO ^ this.state.X;
        this.state.X = this.state.Z | this.state.X;
        this.state.bO = this.state.f & ~this.state.aR;
        this.state.aY = this.state.br | this.state.bO;
        this.state.aN = this.state.bO ^ this.state.aN;
        this.state.cv = this.state.aN ^ this.state.cv;
        this.state.aN = this.state.H & this.state.aR;
        this.state.aN = this.state.aR ^ this.state.aN;
        this.state.cp = this.state.aN & this.state.br;
        this.state.cp = this.state.bO ^ this.state.cp;
        this.state.cp = this.state.Z | this.state.cp;
        this.state.ao = this.state.aN ^ this.state.ao;
        this.state.ao = this.state.Z | this.state.ao;
        this.state.bO = this.state.br | this.state.aN;
        this.state.bO = this.state.bI ^ this.state.bO;
        this.state.cp = this.state.bO ^ this.state.cp;
        this.state.aY = this.state.aN ^ this.state.aY;
        this.state.aY = this.state.aY & ~this.state.Z;
        // aN = bY ^ f is set here and not written again until the last line of the method. bY and
        // f both change in between, but aN keeps this value, and the later lines that read aN see
        // it.
        this.state.aN = this.state.bY ^ this.state.f;
        this.state.aW = this.state.aN ^ this.state.aW;
        this.state.aW = this.state.aW & ~this.state.br;
        this.state.aW = this.state.bs ^ this.state.aW;
        this.state.aY = this.state.aW ^ this.state.aY;
        this.state.aY = this.state.bt & ~this.state.aY;
        this.state.aY = this.state.cp ^ this.state.aY;
        this.state.bF = this.state.aY ^ this.state.bF;
        this.state.aY = this.state.A & this.state.bF;
        this.state.aY = this.state.aY & ~this.state.I;
        this.state.aY = this.state.bb | this.state.aY;
        // cp = k ^ bF is the base for aW, bs and later bG, and bO = k & ~bF is a second base
        // reused for bI, bM, aa and ck. Example: k = 0b1100 and bF = 0b1010 give cp = 0b0110 and
        // bO = 0b0100.
        this.state.cp = this.state.k ^ this.state.bF;
        this.state.aW = this.state.A & this.state.cp;
        this.state.bs = this.state.cp ^ this.state.A;
        this.state.bO = this.state.k & ~this.state.bF;
        this.state.bI = this.state.A & this.state.bO;
        this.state.bI = this.state.k ^ this.state.bI;
        this.state.aD = this.state.bI | this.state.I;
        this.state.aD = this.state.k ^ this.state.aD;
        this.state.aD = this.state.bb | this.state.aD;
        this.state.bM = this.state.A & this.state.bO;
        this.state.by = this.state.I & ~this.state.bM;
        this.state.by = this.state.k ^ this.state.by;
        this.state.aa = this.state.I & ~this.state.bM;
        this.state.aa = this.state.cp ^ this.state.aa;
        this.state.bM = this.state.I & this.state.bM;
        this.state.bM = this.state.A ^ this.state.bM;
        this.state.bM = this.state.bM & ~this.state.bb;
        this.state.bM = this.state.aa ^ this.state.bM;
        this.state.aa = this.state.A & ~this.state.bO;
        this.state.aa = this.state.bF ^ this.state.aa;
        this.state.b = this.state.A & ~this.state.bF;
        this.state.b = this.state.bF ^ this.state.b;
        this.state.bS = this.state.b & ~this.state.I;
        this.state.bS = this.state.A ^ this.state.bS;
        this.state.bS = this.state.bb | this.state.bS;
        this.state.b = this.state.b & ~this.state.I;
        this.state.ct = this.state.bF & ~this.state.ct;
        this.state.ct = this.state.aQ ^ this.state.ct;
        // L is updated from ct, and then h and L give the pair combinations that the D block below
        // consumes. With h = 0b1100 and L = 0b1010: ct = 0b0110, aQ = 0b1000, aq = 0b0010, aX =
        // 0b0010, at = 0b1110, bx = 0b0100 and cq = 0b0100.
        this.state.L = this.state.ct ^ this.state.L;
        this.state.ct = this.state.h ^ this.state.L;
        this.state.aQ = this.state.h & this.state.L;
        this.state.aq = this.state.L & ~this.state.aQ;
        this.state.aX = this.state.L & ~this.state.h;
        this.state.at = this.state.h | this.state.L;
        this.state.bx = this.state.at & ~this.state.L;
        this.state.cq = this.state.h & ~this.state.L;
        this.state.cl = this.state.bF & ~this.state.cl;
        this.state.cl = this.state.bk ^ this.state.cl;
        this.state.aL = this.state.cl ^ this.state.aL;
        this.state.cl = this.state.bF & this.state.k;
        this.state.cl = this.state.A & this.state.cl;
        this.state.cl = this.state.bO ^ this.state.cl;
        this.state.cl = this.state.I & this.state.cl;
        this.state.bk = this.state.k | this.state.bF;
        this.state.ck = this.state.A & ~this.state.bk;
        this.state.ck = this.state.bO ^ this.state.ck;
        this.state.ck = this.state.ck & ~this.state.I;
        this.state.bO = this.state.bk ^ this.state.A;
        this.state.cl = this.state.bO ^ this.state.cl;
        this.state.aD = this.state.cl ^ this.state.aD;
        this.state.aW = this.state.bk ^ this.state.aW;
        this.state.aW = this.state.aW | this.state.I;
        this.state.aW = this.state.bI ^ this.state.aW;
        // ai is ANDed with the complement of itself under bF and merged into ap. Only after ap has
        // taken it is ai reused from scratch as A & ~bF gated by I.
        this.state.ai = this.state.bF & ~this.state.ai;
        this.state.ai = this.state.bG ^ this.state.ai;
        this.state.ap = this.state.ai ^ this.state.ap;
        this.state.ai = this.state.A & ~this.state.bF;
        this.state.ai = this.state.I & ~this.state.ai;
        this.state.bG = this.state.A & this.state.bF;
        this.state.bG = this.state.cp ^ this.state.bG;
        this.state.bG = this.state.bG | this.state.I;
        this.state.bG = this.state.k ^ this.state.bG;
        this.state.bG = this.state.bG & ~this.state.bb;
        this.state.bG = this.state.aW ^ this.state.bG;
        this.state.bG = this.state.c & ~this.state.bG;
        this.state.bG = this.state.aD ^ this.state.bG;
        // bE is updated from the nested bG chain, which combines aW, aD, bb and c. bE later serves
        // as a clearing mask in the l, P and bi block.
        this.state.bE = this.state.bG ^ this.state.bE;
        this.state.aT = this.state.bF & ~this.state.aT;
        this.state.aT = this.state.ae ^ this.state.aT;
        this.state.p = this.state.aT ^ this.state.p;
        // aT is reset to bF & ~k. It seeds ae here and feeds the cl, ai and A-masked aT terms that
        // build up to T below.
        this.state.aT = this.state.bF & ~this.state.k;
        this.state.ae = this.state.bF & ~this.state.aT;
        this.state.ae = this.state.I & ~this.state.ae;
        this.state.ae = this.state.bb | this.state.ae;
        this.state.ae = this.state.by ^ this.state.ae;
        this.state.ae = this.state.c & ~this.state.ae;
        this.state.b = this.state.aT ^ this.state.b;
        this.state.b = this.state.bb | this.state.b;
        this.state.b = this.state.ck ^ this.state.b;
        this.state.b = this.state.c & this.state.b;
        this.state.b = this.state.bM ^ this.state.b;
        // N is updated and, together with F, V, h and aL, drives the long run below. Several
        // terms, such as V & b and V & ~cl, are written into two fields each so that each copy can
        // be reworked on its own.
        this.state.N = this.state.b ^ this.state.N;
        this.state.b = this.state.N & this.state.F;
        this.state.bM = this.state.V & this.state.b;
        this.state.bM = this.state.N ^ this.state.bM;
        this.state.bM = this.state.aL & ~this.state.bM;
        this.state.ck = this.state.V & this.state.b;
        this.state.by = this.state.V & ~this.state.N;
        this.state.by = this.state.F ^ this.state.by;
        this.state.by = this.state.by | this.state.aL;
        this.state.bG = this.state.N & this.state.h;
        this.state.aD = this.state.h & ~this.state.bG;
        this.state.cE = this.state.N ^ this.state.cE;
        this.state.aW = this.state.V & ~this.state.N;
        this.state.cp = this.state.N & ~this.state.h;
        this.state.cl = this.state.F ^ this.state.N;
        this.state.bO = this.state.V & ~this.state.cl;
        this.state.bO = this.state.F ^ this.state.bO;
        this.state.bO = this.state.aL & this.state.bO;
        this.state.bO = this.state.N ^ this.state.bO;
        this.state.aE = this.state.V & ~this.state.cl;
        this.state.aE = this.state.b ^ this.state.aE;
        this.state.aE = this.state.aE & ~this.state.aL;
        // cz and cm both take V & cl. cz later takes in aW and by, and cm is combined with aW and
        // aL into the cj chain before being rebuilt.
        this.state.cz = this.state.V & this.state.cl;
        this.state.cm = this.state.V & this.state.cl;
        this.state.aw = this.state.cl ^ this.state.aw;
        this.state.aw = this.state.aw & ~this.state.aL;
        this.state.cj = this.state.V & ~this.state.cl;
        this.state.cu = this.state.N & this.state.p;
        this.state.cA = this.state.F | this.state.N;
        this.state.aW = this.state.cA ^ this.state.aW;
        this.state.bh = this.state.aW | this.state.aL;
        this.state.bh = this.state.cm ^ this.state.bh;
        this.state.bM = this.state.aW ^ this.state.bM;
        this.state.cA = this.state.V & ~this.state.cA;
        this.state.cA = this.state.b ^ this.state.cA;
        this.state.aw = this.state.cA ^ this.state.aw;
        this.state.cA = this.state.aL & this.state.cA;
        this.state.b = this.state.h & ~this.state.N;
        this.state.aW = this.state.F & ~this.state.N;
        this.state.cz = this.state.aW ^ this.state.cz;
        this.state.by = this.state.cz ^ this.state.by;
        this.state.cz = this.state.aW | this.state.aL;
        this.state.cw = this.state.V & ~this.state.aW;
        this.state.cs = this.state.aW ^ this.state.cs;
        this.state.aV = this.state.cs & ~this.state.aL;
        this.state.aV = this.state.cE ^ this.state.aV;
        this.state.cs = this.state.cs & ~this.state.aL;
        this.state.cs = this.state.F ^ this.state.cs;
        this.state.aW = this.state.aW | this.state.N;
        this.state.ch = this.state.V & this.state.aW;
        this.state.ch = this.state.ch & ~this.state.aL;
        this.state.cj = this.state.aW ^ this.state.cj;
        this.state.cj = this.state.aL & this.state.cj;
        this.state.cj = this.state.cm ^ this.state.cj;
        this.state.cm = this.state.V & this.state.aW;
        this.state.cm = this.state.aW ^ this.state.cm;
        this.state.cm = this.state.cm & ~this.state.aL;
        this.state.cm = this.state.cE ^ this.state.cm;
        // cE is reassigned to N | h only after every read of its V & F form above. aW then becomes
        // cE & ~h, which equals N & ~h. Example: N = 0b0110 and h = 0b0011 give 0b0100.
        this.state.cE = this.state.N | this.state.h;
        this.state.aW = this.state.cE & ~this.state.h;
        this.state.bj = this.state.p | this.state.aW;
        this.state.bZ = this.state.N & ~this.state.F;
        this.state.ck = this.state.bZ ^ this.state.ck;
        this.state.cA = this.state.ck ^ this.state.cA;
        this.state.ck = this.state.ck & ~this.state.aL;
        this.state.ck = this.state.N ^ this.state.ck;
        this.state.cw = this.state.bZ ^ this.state.cw;
        this.state.cz = this.state.cw ^ this.state.cz;
        this.state.cw = this.state.V & this.state.bZ;
        this.state.cw = this.state.cl ^ this.state.cw;
        this.state.ch = this.state.cw ^ this.state.ch;
        this.state.am = this.state.bZ ^ this.state.am;
        this.state.cw = this.state.am & ~this.state.aL;
        this.state.cw = this.state.bZ ^ this.state.cw;
        this.state.am = this.state.am & ~this.state.aL;
        this.state.am = this.state.V ^ this.state.am;
        // bZ is reset to N ^ h only after its N & ~F form has been read into ck, cw and am above.
        this.state.bZ = this.state.N ^ this.state.h;
        this.state.cl = this.state.A & this.state.aT;
        this.state.ai = this.state.cl ^ this.state.ai;
        this.state.ai = this.state.ai & ~this.state.bb;
        this.state.cl = this.state.I & ~this.state.aT;
        this.state.cl = this.state.bs ^ this.state.cl;
        this.state.ai = this.state.cl ^ this.state.ai;
        this.state.ae = this.state.ai ^ this.state.ae;
        this.state.ae = this.state.ae ^ this.state.H;
        this.state.aT = this.state.A & ~this.state.aT;
        this.state.aT = this.state.bk ^ this.state.aT;
        this.state.bk = this.state.I & ~this.state.aT;
        this.state.bk = this.state.aa ^ this.state.bk;
        this.state.bS = this.state.bk ^ this.state.bS;
        this.state.bS = this.state.c & ~this.state.bS;
        this.state.aT = this.state.I & this.state.aT;
        this.state.aT = this.state.bI ^ this.state.aT;
        this.state.aY = this.state.aT ^ this.state.aY;
        this.state.bS = this.state.aY ^ this.state.bS;
        // T is updated from the bS chain. bS and aY are both reset to h & T, and bx becomes T &
        // ~bx, so these reads need T's new value.
        this.state.T = this.state.bS ^ this.state.T;
        this.state.bS = this.state.h & this.state.T;
        this.state.aY = this.state.h & this.state.T;
        this.state.bx = this.state.T & ~this.state.bx;
        this.state.t = this.state.aN ^ this.state.t;
        this.state.cC = this.state.t ^ this.state.cC;
        this.state.cB = this.state.aN ^ this.state.cB;
        this.state.S = this.state.cB ^ this.state.S;
        this.state.X = this.state.S ^ this.state.X;
        this.state.S = this.state.H & ~this.state.aN;
        this.state.S = this.state.bY ^ this.state.S;
        this.state.S = this.state.S & ~this.state.Z;
        this.state.S = this.state.au ^ this.state.S;
        this.state.S = this.state.bt & ~this.state.S;
        this.state.S = this.state.X ^ this.state.S;
        // u is updated from the S chain and, with e and K, seeds X, au, bY, cB, t and bI. au, bY
        // and cB all start as K | S. Example: e = 0b1100 and u = 0b1010 give S = (e | u) & ~e =
        // 0b0010.
        this.state.u = this.state.S ^ this.state.u;
        this.state.S = this.state.e | this.state.u;
        this.state.S = this.state.S & ~this.state.e;
        this.state.X = this.state.K | this.state.S;
        this.state.X = this.state.e ^ this.state.X;
        this.state.au = this.state.K | this.state.S;
        this.state.bY = this.state.K | this.state.S;
        this.state.cB = this.state.K | this.state.S;
        this.state.t = this.state.e & ~this.state.u;
        this.state.t = this.state.t & ~this.state.K;
        this.state.t = this.state.S ^ this.state.t;
        this.state.t = this.state.bK & ~this.state.t;
        this.state.S = this.state.u & this.state.e;
        this.state.aT = this.state.e & ~this.state.S;
        this.state.bI = this.state.K | this.state.aT;
        this.state.bI = this.state.S ^ this.state.bI;
        this.state.S = this.state.u & ~this.state.e;
        this.state.au = this.state.S ^ this.state.au;
        this.state.au = this.state.bK & ~this.state.au;
        this.state.bk = this.state.S & ~this.state.K;
        this.state.bk = this.state.bK & ~this.state.bk;
        this.state.S = this.state.S & ~this.state.K;
        this.state.S = this.state.aT ^ this.state.S;
        this.state.au = this.state.S ^ this.state.au;
        this.state.bk = this.state.S ^ this.state.bk;
        this.state.S = this.state.bK & this.state.u;
        this.state.aT = this.state.u ^ this.state.e;
        this.state.bY = this.state.aT ^ this.state.bY;
        this.state.S = this.state.bY ^ this.state.S;
        this.state.bY = this.state.bK & this.state.aT;
        this.state.bY = this.state.X ^ this.state.bY;
        this.state.bY = this.state.bY & this.state.m;
        this.state.X = this.state.K | this.state.aT;
        this.state.X = this.state.u ^ this.state.X;
        this.state.t = this.state.X ^ this.state.t;
        this.state.bY = this.state.t ^ this.state.bY;
        // t and bY split the same bY value against bu in opposite directions: t keeps the bits of
        // bu that are not in bY, and bY keeps the bits that are not in bu. t must be taken before
        // bY is overwritten.
        this.state.t = this.state.bu & ~this.state.bY;
        this.state.bY = this.state.bY & ~this.state.bu;
        this.state.X = this.state.K | this.state.aT;
        this.state.X = this.state.e ^ this.state.X;
        this.state.aa = this.state.bK & ~this.state.X;
        this.state.aa = this.state.cB ^ this.state.aa;
        this.state.aa = this.state.m & this.state.aa;
        this.state.aa = this.state.au ^ this.state.aa;
        this.state.t = this.state.aa ^ this.state.t;
        // al is updated from t and then gates eight pending terms, cw, bM, aV, cs, aE, bh, cA and
        // am. Each is ANDed with al or its complement and XORed with a partner built earlier.
        this.state.al = this.state.t ^ this.state.al;
        this.state.cw = this.state.al & this.state.cw;
        this.state.cw = this.state.ck ^ this.state.cw;
        this.state.bM = this.state.al & this.state.bM;
        this.state.bM = this.state.cz ^ this.state.bM;
        this.state.aV = this.state.al & ~this.state.aV;
        this.state.aV = this.state.cm ^ this.state.aV;
        this.state.cs = this.state.al & ~this.state.cs;
        this.state.cs = this.state.ch ^ this.state.cs;
        this.state.aE = this.state.al & ~this.state.aE;
        this.state.aE = this.state.aw ^ this.state.aE;
        this.state.bh = this.state.al & this.state.bh;
        this.state.bh = this.state.cj ^ this.state.bh;
        this.state.cA = this.state.al & ~this.state.cA;
        this.state.cA = this.state.by ^ this.state.cA;
        this.state.am = this.state.al & this.state.am;
        this.state.am = this.state.bO ^ this.state.am;
        this.state.bY = this.state.aa ^ this.state.bY;
        this.state.ab = this.state.bY ^ this.state.ab;
        this.state.X = this.state.bK & ~this.state.X;
        this.state.X = this.state.e ^ this.state.X;
        this.state.X = this.state.m & ~this.state.X;
        this.state.X = this.state.S ^ this.state.X;
        this.state.aT = this.state.bK & this.state.aT;
        this.state.aT = this.state.bI ^ this.state.aT;
        this.state.aT = this.state.m & this.state.aT;
        this.state.aT = this.state.bk ^ this.state.aT;
        this.state.bk = this.state.bu & ~this.state.aT;
        this.state.bk = this.state.X ^ this.state.bk;
        // l is updated, and l and P then form the masks used for bk, bI, S and bY, with bE
        // clearing bits in S and bY.
        this.state.l = this.state.bk ^ this.state.l;
        this.state.bk = this.state.l & ~this.state.P;
        this.state.bk = this.state.P ^ this.state.bk;
        this.state.bI = this.state.l & this.state.P;
        this.state.S = this.state.l & this.state.P;
        this.state.S = this.state.P ^ this.state.S;
        this.state.bY = this.state.S & ~this.state.bE;
        this.state.bY = this.state.bI ^ this.state.bY;
        this.state.S = this.state.S & ~this.state.bE;
        this.state.bI = this.state.l & ~this.state.P;
        this.state.aT = this.state.aT & ~this.state.bu;
        this.state.aT = this.state.X ^ this.state.aT;
        // aT is XORed with bt in place, and aT and aF then form the pair combinations below. With
        // aT = 0b1100 and aF = 0b1010: X = 0b0100, aa = 0b1110, bO = 0b1110, aw = 0b0110, ch =
        // 0b1000, cm = 0b0010, cz = 0b1000.
        this.state.aT = this.state.aT ^ this.state.bt;
        this.state.X = this.state.aT & ~this.state.aF;
        this.state.aa = this.state.X | this.state.aF;
        this.state.bO = this.state.aT | this.state.aF;
        this.state.by = this.state.ap | this.state.bO;
        this.state.cj = this.state.ap | this.state.bO;
        this.state.aw = this.state.aT ^ this.state.aF;
        this.state.ch = this.state.aF & this.state.aT;
        this.state.cm = this.state.aF & ~this.state.aT;
        this.state.cj = this.state.cm ^ this.state.cj;
        this.state.cz = this.state.aF & ~this.state.cm;
        this.state.ck = this.state.H & this.state.aN;
        this.state.ck = this.state.cc ^ this.state.ck;
        this.state.bv = this.state.ck ^ this.state.bv;
        this.state.bv = this.state.bv & ~this.state.Z;
        this.state.bv = this.state.cC ^ this.state.bv;
        this.state.bv = this.state.bt & this.state.bv;
        this.state.bv = this.state.cD ^ this.state.bv;
        // bC is updated from the bv chain and becomes the selector for many fields. Each is
        // rewritten as bC AND (or AND-NOT) its own old value, XORed with a partner and masked by
        // E, so every such read sees that field's value from before this line.
        this.state.bC = this.state.bv ^ this.state.bC;
        this.state.bv = this.state.a ^ this.state.bC;
        this.state.cD = this.state.K | this.state.bC;
        this.state.cC = this.state.bC & ~this.state.W;
        this.state.cC = this.state.bL ^ this.state.cC;
        this.state.cC = this.state.E | this.state.cC;
        this.state.ck = this.state.ba & ~this.state.bC;
        this.state.ck = this.state.cF ^ this.state.ck;
        this.state.ck = this.state.E | this.state.ck;
        this.state.ca = this.state.bC & ~this.state.ca;
        this.state.ca = this.state.d ^ this.state.ca;
        this.state.cC = this.state.ca ^ this.state.cC;
        this.state.ca = this.state.bC & this.state.o;
        this.state.ca = this.state.s ^ this.state.ca;
        this.state.ca = this.state.E | this.state.ca;
        this.state.ca = this.state.bv ^ this.state.ca;
        this.state.bL = this.state.bC & ~this.state.bL;
        this.state.bL = this.state.W ^ this.state.bL;
        this.state.bL = this.state.E | this.state.bL;
        this.state.W = this.state.bC & this.state.ba;
        this.state.W = this.state.ba ^ this.state.W;
        this.state.bv = this.state.W & ~this.state.E;
        this.state.bv = this.state.W ^ this.state.bv;
        this.state.bv = this.state.bv | this.state.M;
        this.state.W = this.state.bC & ~this.state.aP;
        this.state.s = this.state.be & this.state.W;
        this.state.d = this.state.W ^ this.state.be;
        this.state.d = this.state.d & this.state.K;
        this.state.d = this.state.d & ~this.state.cF;
        this.state.cc = this.state.W & this.state.K;
        this.state.cg = this.state.bC & ~this.state.cg;
        this.state.cg = this.state.bH ^ this.state.cg;
        this.state.r = this.state.cg ^ this.state.r;
        this.state.bv = this.state.r ^ this.state.bv;
        // bi is updated, bv is reused as P ^ bi, and the lines down to the t chain build
        // combinations of l, P, bi and bE.
        this.state.bi = this.state.bv ^ this.state.bi;
        this.state.bv = this.state.P ^ this.state.bi;
        this.state.r = this.state.bv ^ this.state.l;
        this.state.r = this.state.r | this.state.bE;
        this.state.cg = this.state.l & ~this.state.bv;
        this.state.bH = this.state.l & ~this.state.bv;
        this.state.bH = this.state.bv ^ this.state.bH;
        this.state.bH = this.state.bH | this.state.bE;
        // t = bi & ~P feeds bI, au, cB, ai, cl and bk. t is reset twice more below, first to P &
        // bi and then through the l and cg chain, so each read takes whichever form is current at
        // that point.
        this.state.t = this.state.bi & ~this.state.P;
        this.state.bI = this.state.t ^ this.state.bI;
        this.state.bI = this.state.bE & this.state.bI;
        this.state.bI = this.state.bk ^ this.state.bI;
        this.state.au = this.state.bi & ~this.state.t;
        this.state.au = this.state.l & ~this.state.au;
        this.state.au = this.state.t ^ this.state.au;
        this.state.au = this.state.au | this.state.bE;
        this.state.cB = this.state.l & this.state.t;
        this.state.cB = this.state.cB & ~this.state.bE;
        this.state.ai = this.state.t & ~this.state.bE;
        this.state.ai = this.state.l ^ this.state.ai;
        this.state.cl = this.state.t ^ this.state.l;
        this.state.bs = this.state.cl | this.state.bE;
        this.state.bs = this.state.bk ^ this.state.bs;
        this.state.bk = this.state.l & ~this.state.t;
        this.state.bk = this.state.bv ^ this.state.bk;
        this.state.bv = this.state.bk | this.state.bE;
        this.state.bk = this.state.bk ^ this.state.bE;
        // i = P & ~bi is taken here and folded into cg, then cg = bi | i widens it. Both are then
        // reused with l to build aH, cx, cl and ce.
        this.state.i = this.state.P & ~this.state.bi;
        this.state.cg = this.state.i ^ this.state.cg;
        this.state.S = this.state.cg ^ this.state.S;
        this.state.cg = this.state.bi | this.state.i;
        this.state.aH = this.state.l & this.state.cg;
        this.state.aH = this.state.i ^ this.state.aH;
        this.state.cx = this.state.bE & this.state.cg;
        this.state.cx = this.state.cl ^ this.state.cx;
        this.state.cl = this.state.l & this.state.cg;
        this.state.cl = this.state.t ^ this.state.cl;
        this.state.cl = this.state.cl ^ this.state.bE;
        this.state.ce = this.state.l & this.state.cg;
        this.state.ce = this.state.bi ^ this.state.ce;
        this.state.ce = this.state.ce | this.state.bE;
        this.state.i = this.state.l & this.state.i;
        this.state.i = this.state.t ^ this.state.i;
        this.state.ce = this.state.i ^ this.state.ce;
        this.state.i = this.state.l & this.state.bi;
        this.state.au = this.state.i ^ this.state.au;
        this.state.i = this.state.l & this.state.bi;
        this.state.t = this.state.P & this.state.bi;
        this.state.i = this.state.t ^ this.state.i;
        this.state.bH = this.state.i ^ this.state.bH;
        this.state.t = this.state.t ^ this.state.l;
        this.state.bv = this.state.t ^ this.state.bv;
        this.state.t = this.state.bi | this.state.P;
        this.state.t = this.state.l & ~this.state.t;
        this.state.t = this.state.cg ^ this.state.t;
        this.state.t = this.state.t & ~this.state.bE;
        this.state.t = this.state.aH ^ this.state.t;
        this.state.aS = this.state.bC & ~this.state.aS;
        this.state.aS = this.state.aU ^ this.state.aS;
        this.state.aS = this.state.aS & ~this.state.E;
        // aU is reset to aP ^ bC and feeds cc. cg = aP & bC then seeds the aH, i, bX, bD and bU
        // chains that build d.
        this.state.aU = this.state.aP ^ this.state.bC;
        this.state.cc = this.state.aU ^ this.state.cc;
        this.state.cc = this.state.cF | this.state.cc;
        this.state.aH = this.state.be & this.state.bC;
        this.state.cg = this.state.aP & this.state.bC;
        this.state.aH = this.state.cg ^ this.state.aH;
        this.state.aH = this.state.K | this.state.aH;
        this.state.i = this.state.be & ~this.state.cg;
        this.state.i = this.state.cg ^ this.state.i;
        this.state.i = this.state.i & ~this.state.cF;
        this.state.bX = this.state.be & ~this.state.cg;
        this.state.bX = this.state.W ^ this.state.bX;
        this.state.bX = this.state.bX & ~this.state.K;
        this.state.bD = this.state.be & ~this.state.cg;
        this.state.bD = this.state.bC ^ this.state.bD;
        this.state.bX = this.state.bD ^ this.state.bX;
        this.state.d = this.state.bX ^ this.state.d;
        this.state.d = this.state.bK | this.state.d;
        this.state.bX = this.state.be & this.state.cg;
        this.state.bX = this.state.W ^ this.state.bX;
        this.state.bX = this.state.bX & ~this.state.K;
        this.state.bD = this.state.bC & ~this.state.cg;
        this.state.bD = this.state.be & ~this.state.bD;
        this.state.bU = this.state.be & this.state.cg;
        this.state.bU = this.state.K | this.state.bU;
        this.state.bU = this.state.aU ^ this.state.bU;
        this.state.i = this.state.bU ^ this.state.i;
        this.state.d = this.state.i ^ this.state.d;
        // bn is updated and selects the block that follows: most terms are bn ANDed with aT, cm,
        // aw, X or their complements, then often ORed with ap. Example: bn = 0b1010 and cm =
        // 0b0110 give bn & ~cm = 0b1000, which XORed with cm gives 0b1110.
        this.state.bn = this.state.d ^ this.state.bn;
        this.state.aa = this.state.bn & this.state.aa;
        this.state.aa = this.state.cm ^ this.state.aa;
        this.state.aa = this.state.ap | this.state.aa;
        this.state.d = this.state.bn & ~this.state.cm;
        this.state.d = this.state.cm ^ this.state.d;
        this.state.i = this.state.ap | this.state.d;
        this.state.bU = this.state.bn & ~this.state.cm;
        this.state.aU = this.state.bn & this.state.cm;
        this.state.aU = this.state.aF ^ this.state.aU;
        this.state.au = this.state.bn & this.state.au;
        this.state.au = this.state.bv ^ this.state.au;
        this.state.bv = this.state.bn & this.state.aT;
        this.state.bv = this.state.aw ^ this.state.bv;
        this.state.bQ = this.state.ap | this.state.bv;
        this.state.bw = this.state.ap | this.state.bv;
        this.state.an = this.state.bn & this.state.aw;
        this.state.by = this.state.an ^ this.state.by;
        this.state.an = this.state.bn & this.state.X;
        this.state.bN = this.state.bn & this.state.aT;
        this.state.bN = this.state.bN & ~this.state.ap;
        this.state.bN = this.state.aU ^ this.state.bN;
        this.state.r = this.state.bn & ~this.state.r;
        this.state.r = this.state.ai ^ this.state.r;
        this.state.r = this.state.cf & this.state.r;
        this.state.X = this.state.X ^ this.state.bn;
        this.state.X = this.state.ap | this.state.X;
        this.state.X = this.state.d ^ this.state.X;
        this.state.d = this.state.bn & this.state.cm;
        this.state.d = this.state.cm ^ this.state.d;
        this.state.d = this.state.d & ~this.state.ap;
        this.state.ai = this.state.ap & ~this.state.bn;
        this.state.cm = this.state.bn & this.state.cm;
        this.state.cm = this.state.aT ^ this.state.cm;
        this.state.cm = this.state.ap | this.state.cm;
        this.state.aU = this.state.bn & ~this.state.aT;
        this.state.aU = this.state.aF ^ this.state.aU;
        this.state.aM = this.state.aU & this.state.ap;
        this.state.aM = this.state.bv ^ this.state.aM;
        this.state.bw = this.state.aU ^ this.state.bw;
        this.state.ch = this.state.bn & this.state.ch;
        this.state.ch = this.state.bO ^ this.state.ch;
        this.state.bQ = this.state.ch ^ this.state.bQ;
        this.state.ch = this.state.bn & ~this.state.aF;
        this.state.ch = this.state.aT ^ this.state.ch;
        this.state.cm = this.state.ch ^ this.state.cm;
        this.state.ce = this.state.bn & ~this.state.ce;
        this.state.ce = this.state.t ^ this.state.ce;
        this.state.ch = this.state.bn & ~this.state.aT;
        this.state.ch = this.state.bO ^ this.state.ch;
        this.state.cB = this.state.bn & ~this.state.cB;
        this.state.cB = this.state.bk ^ this.state.cB;
        this.state.r = this.state.cB ^ this.state.r;
        // o is updated from the r chain, after which r is reused as scratch for an ap-gated term
        // ending in ch.
        this.state.o = this.state.r ^ this.state.o;
        this.state.r = this.state.bn & ~this.state.aw;
        this.state.r = this.state.cz ^ this.state.r;
        this.state.r = this.state.ap | this.state.r;
        this.state.r = this.state.ch ^ this.state.r;
        this.state.ch = this.state.bn & this.state.aT;
        this.state.ch = this.state.aT ^ this.state.ch;
        this.state.i = this.state.ch ^ this.state.i;
        this.state.cl = this.state.cl | this.state.bn;
        this.state.cl = this.state.t ^ this.state.cl;
        this.state.bH = this.state.bn & ~this.state.bH;
        this.state.bH = this.state.bI ^ this.state.bH;
        this.state.bH = this.state.bH & this.state.cf;
        this.state.bH = this.state.au ^ this.state.bH;
        // bb is updated from the bH chain, which combines bI, au and cf.
        this.state.bb = this.state.bH ^ this.state.bb;
        this.state.S = this.state.bn & this.state.S;
        this.state.S = this.state.bY ^ this.state.S;
        this.state.S = this.state.cf & ~this.state.S;
        this.state.S = this.state.ce ^ this.state.S;
        this.state.S = this.state.S ^ this.state.ay;
        // XOR with -1 flips every bit, so ce holds the complement of the updated S. Example: S = 0
        // gives -1 with every bit set, and S = -1 gives 0.
        this.state.ce = this.state.S ^ -1;
        this.state.bs = this.state.bn & ~this.state.bs;
        this.state.bs = this.state.cx ^ this.state.bs;
        this.state.bs = this.state.cf & ~this.state.bs;
        this.state.bs = this.state.cl ^ this.state.bs;
        this.state.bs = this.state.bs ^ this.state.K;
        // cl is overwritten with the complement of the updated bs, the same way ce was built from
        // S.
        this.state.cl = this.state.bs ^ -1;
        this.state.aw = this.state.aw ^ this.state.bn;
        this.state.aa = this.state.aw ^ this.state.aa;
        this.state.bR = this.state.bC & this.state.bR;
        this.state.bR = this.state.cF ^ this.state.bR;
        this.state.bL = this.state.bR ^ this.state.bL;
        this.state.bL = this.state.M | this.state.bL;
        this.state.bR = this.state.be & this.state.bC;
        this.state.bR = this.state.bC ^ this.state.bR;
        this.state.bR = this.state.bR & ~this.state.K;
        this.state.bR = this.state.aP ^ this.state.bR;
        this.state.bR = this.state.cF | this.state.bR;
        this.state.aw = this.state.be & ~this.state.bC;
        this.state.aw = this.state.aw & ~this.state.K;
        this.state.a = this.state.bC & ~this.state.a;
        this.state.a = this.state.B ^ this.state.a;
        this.state.ck = this.state.a ^ this.state.ck;
        this.state.bL = this.state.ck ^ this.state.bL;
        // Z is updated from the bL chain. bL and ck are then both reset to Z & ~ae and reworked
        // separately later.
        this.state.Z = this.state.bL ^ this.state.Z;
        this.state.bL = this.state.Z & ~this.state.ae;
        this.state.ck = this.state.Z & ~this.state.ae;
        this.state.av = this.state.bC & ~this.state.av;
        this.state.av = this.state.ba ^ this.state.av;
        this.state.av = this.state.av & ~this.state.E;
        this.state.bA = this.state.bC & ~this.state.bA;
        this.state.bA = this.state.af ^ this.state.bA;
        this.state.aS = this.state.bA ^ this.state.aS;
        this.state.aS = this.state.aS & ~this.state.M;
        this.state.aS = this.state.cC ^ this.state.aS;
        // ad is updated and gates cs, am, cw and aV. Each result is XORed into bu, a cF term, aI
        // and k, and the complements of the new bu, am and aI are stored in cs, aE and cw.
        this.state.ad = this.state.aS ^ this.state.ad;
        this.state.cs = this.state.ad & ~this.state.cs;
        this.state.cs = this.state.cA ^ this.state.cs;
        this.state.bu = this.state.cs ^ this.state.bu;
        this.state.cs = this.state.bu ^ -1;
        this.state.am = this.state.ad & this.state.am;
        this.state.am = this.state.aE ^ this.state.am;
        this.state.am = this.state.am ^ this.state.cF;
        this.state.aE = this.state.am ^ -1;
        this.state.cw = this.state.ad & ~this.state.cw;
        this.state.cw = this.state.bh ^ this.state.cw;
        this.state.aI = this.state.cw ^ this.state.aI;
        this.state.cw = this.state.aI ^ -1;
        this.state.aV = this.state.ad & this.state.aV;
        this.state.aV = this.state.bM ^ this.state.aV;
        this.state.k = this.state.aV ^ this.state.k;
        // aV is reused as bC ^ be and then as aP | bC. The bM, cg and s chains read the second
        // form before bR combines them.
        this.state.aV = this.state.bC ^ this.state.be;
        this.state.aH = this.state.aV ^ this.state.aH;
        this.state.aV = this.state.aP | this.state.bC;
        this.state.bM = this.state.be & ~this.state.aV;
        this.state.bM = this.state.cg ^ this.state.bM;
        this.state.cg = this.state.be & this.state.aV;
        this.state.cg = this.state.aV ^ this.state.cg;
        this.state.cg = this.state.K | this.state.cg;
        this.state.cg = this.state.bM ^ this.state.cg;
        this.state.s = this.state.aV ^ this.state.s;
        this.state.s = this.state.s & ~this.state.cF;
        this.state.s = this.state.cg ^ this.state.s;
        this.state.cg = this.state.be & ~this.state.aV;
        this.state.cg = this.state.aP ^ this.state.cg;
        this.state.cg = this.state.cg & ~this.state.K;
        this.state.cg = this.state.cy ^ this.state.cg;
        this.state.cc = this.state.cg ^ this.state.cc;
        this.state.cg = this.state.be & ~this.state.aV;
        this.state.cg = this.state.W ^ this.state.cg;
        this.state.cg = this.state.cg & this.state.K;
        this.state.cg = this.state.aP ^ this.state.cg;
        this.state.bR = this.state.cg ^ this.state.bR;
        this.state.bR = this.state.bR | this.state.bK;
        this.state.bR = this.state.s ^ this.state.bR;
        // f is updated a second time, and the lines that follow rebuild many fields from the new f
        // together with Z, ae, aG and v. Any step meant to use the earlier f must run above this
        // line.
        this.state.f = this.state.bR ^ this.state.f;
        this.state.bR = this.state.f & ~this.state.aG;
        this.state.s = this.state.f & ~this.state.ae;
        this.state.cg = this.state.f & ~this.state.s;
        this.state.cg = this.state.Z & ~this.state.cg;
        this.state.ck = this.state.s ^ this.state.ck;
        this.state.W = this.state.s ^ this.state.Z;
        this.state.cy = this.state.Z & this.state.s;
        this.state.bM = this.state.Z & this.state.s;
        this.state.bh = this.state.f & ~this.state.aG;
        this.state.bh = this.state.v ^ this.state.bh;
        this.state.cA = this.state.f & ~this.state.v;
        this.state.aS = this.state.f ^ this.state.v;
        this.state.cC = this.state.aG | this.state.aS;
        this.state.bA = this.state.aS & ~this.state.aG;
        this.state.af = this.state.aG | this.state.aS;
        this.state.ba = this.state.aS & ~this.state.aG;
        this.state.a = this.state.Z & this.state.f;
        this.state.cx = this.state.Z & ~this.state.f;
        this.state.bY = this.state.aG | this.state.f;
        this.state.bY = this.state.aS ^ this.state.bY;
        this.state.aS = this.state.v | this.state.f;
        this.state.bH = this.state.aG | this.state.aS;
        this.state.aS = this.state.aS & ~this.state.v;
        this.state.au = this.state.aG | this.state.aS;
        this.state.bH = this.state.aS ^ this.state.bH;
        this.state.aS = this.state.Z & this.state.f;
        this.state.bI = this.state.Z & ~this.state.f;
        this.state.t = this.state.ae | this.state.f;
        this.state.ch = this.state.t ^ this.state.Z;
        this.state.cz = this.state.Z & ~this.state.t;
        this.state.cz = this.state.ae ^ this.state.cz;
        this.state.cB = this.state.Z & ~this.state.t;
        this.state.bL = this.state.t ^ this.state.bL;
        this.state.bL = this.state.aT & ~this.state.bL;
        this.state.t = this.state.Z & ~this.state.f;
        this.state.t = this.state.s ^ this.state.t;
        this.state.bk = this.state.f & this.state.v;
        this.state.bO = this.state.v & ~this.state.bk;
        this.state.cC = this.state.bO ^ this.state.cC;
        this.state.ba = this.state.bO ^ this.state.ba;
        this.state.aU = this.state.aG | this.state.bO;
        this.state.aU = this.state.bO ^ this.state.aU;
        this.state.bJ = this.state.bk ^ this.state.bJ;
        this.state.bk = this.state.ae & ~this.state.f;
        this.state.bO = this.state.Z & ~this.state.bk;
        this.state.cg = this.state.bk ^ this.state.cg;
        this.state.aS = this.state.bk ^ this.state.aS;
        this.state.bM = this.state.bk ^ this.state.bM;
        this.state.bv = this.state.bk | this.state.f;
        this.state.cy = this.state.bv ^ this.state.cy;
        this.state.bO = this.state.bv ^ this.state.bO;
        this.state.bO = this.state.aT & this.state.bO;
        this.state.bv = this.state.Z & ~this.state.bk;
        this.state.bv = this.state.bk ^ this.state.bv;
        this.state.as = this.state.Z & this.state.bk;
        this.state.as = this.state.s ^ this.state.as;
        this.state.bI = this.state.bk ^ this.state.bI;
        this.state.cb = this.state.bk ^ this.state.Z;
        this.state.aK = this.state.Z & this.state.f;
        this.state.aK = this.state.ae ^ this.state.aK;
        this.state.aJ = this.state.ae ^ this.state.f;
        this.state.R = this.state.Z & this.state.aJ;
        this.state.R = this.state.ae ^ this.state.R;
        this.state.aO = this.state.aJ ^ this.state.Z;
        this.state.cx = this.state.aJ ^ this.state.cx;
        this.state.aJ = this.state.v & ~this.state.f;
        this.state.bR = this.state.aJ ^ this.state.bR;
        this.state.ar = this.state.f ^ this.state.aG;
        // aV is masked in place by bC and merged into K, which is ORed with its own old value
        // before the cF and bK masks are applied.
        this.state.aV = this.state.aV & ~this.state.bC;
        this.state.K = this.state.K | this.state.aV;
        this.state.K = this.state.bD ^ this.state.K;
        this.state.K = this.state.K & ~this.state.cF;
        this.state.bD = this.state.be & ~this.state.bC;
        this.state.bD = this.state.bC ^ this.state.bD;
        this.state.bX = this.state.bD ^ this.state.bX;
        this.state.K = this.state.bX ^ this.state.K;
        this.state.K = this.state.K & ~this.state.bK;
        this.state.K = this.state.cc ^ this.state.K;
        // bl is updated, and aL and bl then give the pair combinations. bX and bo both take bl |
        // aL, while bD, bf and J take aL & ~bl, the same value K receives.
        this.state.bl = this.state.K ^ this.state.bl;
        this.state.K = this.state.aL & ~this.state.bl;
        this.state.cc = this.state.aL ^ this.state.bl;
        this.state.bX = this.state.bl | this.state.aL;
        this.state.bD = this.state.aL & ~this.state.bl;
        this.state.bo = this.state.bl | this.state.aL;
        this.state.bf = this.state.aL & ~this.state.bl;
        this.state.J = this.state.aL & ~this.state.bl;
        this.state.J = this.state.aL ^ this.state.J;
        this.state.J = this.state.J & this.state.bi;
        this.state.J = this.state.bE & ~this.state.J;
        this.state.aA = this.state.bC & ~this.state.aA;
        this.state.aA = this.state.B ^ this.state.aA;
        this.state.av = this.state.aA ^ this.state.av;
        this.state.av = this.state.av | this.state.M;
        this.state.av = this.state.ca ^ this.state.av;
        // D is updated from the av chain and drives the block down to cq: most terms clear or add
        // D's bits in h, L, at, cq and aQ, then gate them with T and ab.
        this.state.D = this.state.av ^ this.state.D;
        this.state.av = this.state.at & ~this.state.D;
        this.state.av = this.state.L ^ this.state.av;
        this.state.av = this.state.T | this.state.av;
        this.state.ca = this.state.cq & ~this.state.D;
        this.state.ca = this.state.cq ^ this.state.ca;
        this.state.aA = this.state.ca & ~this.state.T;
        this.state.cA = this.state.cA & this.state.D;
        this.state.cA = this.state.aU ^ this.state.cA;
        this.state.cA = this.state.L & this.state.cA;
        this.state.B = this.state.D | this.state.at;
        this.state.B = this.state.h ^ this.state.B;
        this.state.B = this.state.T & ~this.state.B;
        this.state.bA = this.state.D & ~this.state.bA;
        this.state.bA = this.state.bH ^ this.state.bA;
        this.state.bH = this.state.aX & ~this.state.D;
        this.state.bV = this.state.D | this.state.L;
        this.state.bV = this.state.L ^ this.state.bV;
        this.state.aA = this.state.bV ^ this.state.aA;
        this.state.bS = this.state.bV ^ this.state.bS;
        this.state.bS = this.state.ab & ~this.state.bS;
        this.state.bS = this.state.aA ^ this.state.bS;
        this.state.bV = this.state.bV & ~this.state.T;
        this.state.aA = this.state.D | this.state.h;
        this.state.bg = this.state.T & ~this.state.aA;
        this.state.bg = this.state.aX ^ this.state.bg;
        this.state.bg = this.state.ab & this.state.bg;
        this.state.n = this.state.T & ~this.state.aA;
        this.state.n = this.state.bH ^ this.state.n;
        this.state.bg = this.state.n ^ this.state.bg;
        this.state.aA = this.state.T & ~this.state.aA;
        this.state.aA = this.state.L ^ this.state.aA;
        this.state.aA = this.state.ab & ~this.state.aA;
        this.state.aq = this.state.D | this.state.aq;
        this.state.aq = this.state.at ^ this.state.aq;
        this.state.bx = this.state.aq ^ this.state.bx;
        this.state.aA = this.state.bx ^ this.state.aA;
        this.state.bx = this.state.ct ^ this.state.D;
        this.state.bV = this.state.bx ^ this.state.bV;
        this.state.cC = this.state.cC & ~this.state.D;
        this.state.cC = this.state.aU ^ this.state.cC;
        this.state.cC = this.state.L & ~this.state.cC;
        this.state.aU = this.state.aQ & ~this.state.D;
        this.state.aU = this.state.cq ^ this.state.aU;
        this.state.aY = this.state.aU ^ this.state.aY;
        this.state.aY = this.state.ab & this.state.aY;
        this.state.av = this.state.aU ^ this.state.av;
        this.state.aQ = this.state.aQ & ~this.state.D;
        this.state.aQ = this.state.T & ~this.state.aQ;
        this.state.aQ = this.state.bx ^ this.state.aQ;
        this.state.bh = this.state.D & this.state.bh;
        this.state.bh = this.state.ar ^ this.state.bh;
        this.state.ar = this.state.T | this.state.D;
        this.state.aY = this.state.ar ^ this.state.aY;
        this.state.af = this.state.D | this.state.af;
        this.state.af = this.state.aJ ^ this.state.af;
        this.state.af = this.state.L & this.state.af;
        this.state.af = this.state.bh ^ this.state.af;
        this.state.aJ = this.state.D & this.state.aJ;
        this.state.aJ = this.state.au ^ this.state.aJ;
        this.state.aJ = this.state.L & ~this.state.aJ;
        this.state.aJ = this.state.bA ^ this.state.aJ;
        this.state.bA = this.state.cq & ~this.state.D;
        this.state.bA = this.state.ct ^ this.state.bA;
        this.state.bA = this.state.bA & ~this.state.T;
        this.state.bA = this.state.ca ^ this.state.bA;
        this.state.bA = this.state.ab & ~this.state.bA;
        this.state.bR = this.state.D & this.state.bR;
        this.state.bR = this.state.bY ^ this.state.bR;
        this.state.cC = this.state.bR ^ this.state.cC;
        this.state.ba = this.state.D & ~this.state.ba;
        this.state.ba = this.state.bJ ^ this.state.ba;
        this.state.cA = this.state.ba ^ this.state.cA;
        this.state.ba = this.state.at & ~this.state.D;
        this.state.ba = this.state.aX ^ this.state.ba;
        this.state.ba = this.state.ba & ~this.state.T;
        this.state.ba = this.state.bx ^ this.state.ba;
        this.state.bA = this.state.ba ^ this.state.bA;
        this.state.ct = this.state.D | this.state.ct;
        this.state.ct = this.state.at ^ this.state.ct;
        this.state.B = this.state.ct ^ this.state.B;
        this.state.B = this.state.ab & ~this.state.B;
        this.state.B = this.state.bV ^ this.state.B;
        this.state.bV = this.state.h & ~this.state.D;
        this.state.bV = this.state.h ^ this.state.bV;
        this.state.bV = this.state.bV & ~this.state.T;
        this.state.bV = this.state.D ^ this.state.bV;
        this.state.bV = this.state.ab & this.state.bV;
        this.state.bV = this.state.av ^ this.state.bV;
        this.state.cq = this.state.cq & ~this.state.D;
        this.state.cq = this.state.cq & this.state.T;
        this.state.cq = this.state.ab & ~this.state.cq;
        this.state.cq = this.state.aQ ^ this.state.cq;
        // aQ is reset to aP & ~bC masked by be, and then feeds both cD and aw before their cF
        // masks.
        this.state.aQ = this.state.aP & ~this.state.bC;
        this.state.aQ = this.state.be & this.state.aQ;
        this.state.cD = this.state.aQ ^ this.state.cD;
        this.state.cD = this.state.cF | this.state.cD;
        this.state.cD = this.state.aV ^ this.state.cD;
        this.state.cD = this.state.cD & ~this.state.bK;
        this.state.aw = this.state.aQ ^ this.state.aw;
        this.state.aw = this.state.cF | this.state.aw;
        this.state.aw = this.state.aH ^ this.state.aw;
        this.state.cD = this.state.aw ^ this.state.cD;
        // x takes the cD chain, XORed with its own previous value.
        this.state.x = this.state.cD ^ this.state.x;
        // This is the final write. aN still holds bY ^ f from earlier, and here it keeps only the
        // bits outside H.
        this.state.aN = this.state.H & ~this.state.aN;
    }
}
