/*
 * Per-fighter stats. Each round at full chakra calls incrementarTurnosComFuria, which doubles
 * damage on the first call and restores 1 from the fourth call on.
 */
package BellaNix;

public class DadosLutador 
{
	public int vida = 100,
		chakra = 0,
		turnosComFuria = 0,
		multiplicadorDano = 1;
	public boolean furiaAtivado = false;
	
	public int incrementarTurnosComFuria()
	{
		turnosComFuria++;
		if(turnosComFuria == 1) // Ativa a fúria
		{
			furiaAtivado = true;
			multiplicadorDano = 2;
		}

		if(turnosComFuria > 3) // Desativa a fúria
		{
			multiplicadorDano = 1;
			furiaAtivado = false;
		}
		
		return turnosComFuria;
	}

}
