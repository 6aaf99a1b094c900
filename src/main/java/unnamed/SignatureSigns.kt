package unnamed

import com.elsania.clefs.clefs.SignatureSignType

/** A key signature's sign [type] and the stave [positions] its signs stand on. */
class SignatureSigns(@JvmField val type: SignatureSignType, @JvmField val positions: List<Int>)
