/*
 * Describes one move sent over the network as a Jogada; the constructor sets, per type, its
 * damage, chakra gain and the list of move types it cancels.
 */
package Rede;

import br.ufsc.inf.leobr.cliente.Jogada;

import java.util.ArrayList;

public class Ataque implements Jogada {
	private static final long serialVersionUID = 1L;
	public enum AtaqueTipo {
		ATAQUE_RAPIDO, ATAQUE_FORTE, DEFENDER, COUNTER, CONCENTRAR
	};
	public ArrayList<AtaqueTipo> Anula;
	
	public int DanoCausado = 0;
	public int ChakraGanho = 0;
	
	public AtaqueTipo Tipo;
	public Ataque( AtaqueTipo at ) {
		this.Anula = new ArrayList<AtaqueTipo>();
		this.Tipo = at;
		switch ( at ) {
			case ATAQUE_RAPIDO:
				this.DanoCausado = 5; 
				this.Anula.add(AtaqueTipo.ATAQUE_FORTE);
				break;
			case ATAQUE_FORTE:
				this.DanoCausado = 10; 
				break;
			case DEFENDER:
				this.Anula.add(AtaqueTipo.ATAQUE_RAPIDO);
				break;
			case CONCENTRAR:
				this.ChakraGanho = 1;
				break;
			// COUNTER lands here, so it deals no damage, gains no chakra and cancels nothing.
			default:
				break;
		}
	}
}
